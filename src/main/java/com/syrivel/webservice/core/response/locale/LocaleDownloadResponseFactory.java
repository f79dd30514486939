/*
 * Creates a LocaleDownloadResponse for each successful request, each sharing the LocaleWriter
 * given to the constructor, and inherits the 400, 401 and 204 failure responses.
 */
package com.syrivel.webservice.core.response.locale;

import com.syrivel.webservice.api.service.LocaleDownloadService;
import com.syrivel.webservice.core.response.WebServiceResponse;
import com.syrivel.webservice.core.response.failure.AbstractResponseFactory;

import java.io.OutputStream;

public class LocaleDownloadResponseFactory extends AbstractResponseFactory {

   private final LocaleDownloadService.LocaleWriter writer;

   public LocaleDownloadResponseFactory(LocaleDownloadService.LocaleWriter writer) {
      this.writer = writer;
   }

   @Override
   public WebServiceResponse createSuccessfulResponse(String url, OutputStream responseStream) {
      return new LocaleDownloadResponse(writer);
   }
}
