/*
 * Hands the raw response stream straight to a ResponseWriter without buffering or parsing it, so
 * the writer alone decides how the bytes are read; close does nothing.
 */
package com.syrivel.webservice.core.response.file;

import com.syrivel.webservice.core.response.ResponseWriter;
import com.syrivel.webservice.core.response.WebServiceResponse;

import java.io.IOException;
import java.io.InputStream;

public class FileDownloadResponse implements WebServiceResponse {

   private final ResponseWriter writer;

   public FileDownloadResponse(ResponseWriter writer) {
      this.writer = writer;
   }

   @Override
   public void writeContent(InputStream inputStream) throws IOException {
      writer.write(inputStream);
   }

   @Override
   public void close() {
   }
}
