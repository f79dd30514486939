/*
 * Creates a FileDownloadResponse for each successful request, all sharing the ResponseWriter given
 * to the constructor; failure responses come from AbstractResponseFactory.
 */
package com.syrivel.webservice.core.response.file;

import com.syrivel.webservice.core.response.ResponseWriter;
import com.syrivel.webservice.core.response.WebServiceResponse;
import com.syrivel.webservice.core.response.failure.AbstractResponseFactory;

import java.io.OutputStream;

public class FileDownloadResponseFactory extends AbstractResponseFactory {

   private final ResponseWriter writer;

   public FileDownloadResponseFactory(ResponseWriter writer) {
      this.writer = writer;
   }

   @Override
   public WebServiceResponse createSuccessfulResponse(String url, OutputStream responseStream) {
      return new FileDownloadResponse(writer);
   }
}
