/*
 * Downloads the file index for one locale. The FileIndexWriter is given to the builder factory so
 * that it receives the index entries; the request is then executed and the response closed, which
 * is where a failure response throws.
 */
package com.syrivel.webservice.core.service;

import com.syrivel.webservice.api.service.FileIndexDownloadService;
import com.syrivel.webservice.core.request.activtouch.WebServiceRequest;
import com.syrivel.webservice.core.request.activtouch.builder.FileIndexDownloadRequestBuilder;
import com.syrivel.webservice.core.request.activtouch.builder.GetRequestBuilderFactory;
import com.syrivel.webservice.core.response.WebServiceResponse;

import java.io.IOException;

public class FileIndexDownloadServiceImpl implements FileIndexDownloadService {

   private final GetRequestBuilderFactory requestBuilderFactory;

   FileIndexDownloadServiceImpl(GetRequestBuilderFactory requestBuilderFactory) {
      this.requestBuilderFactory = requestBuilderFactory;
   }

   @Override
   public void downloadFileIndex(String locale, FileIndexWriter writer) throws IOException {
      FileIndexDownloadRequestBuilder requestBuilder = requestBuilderFactory.createFileIndexDownloadRequestBuilder(writer);
      WebServiceRequest request = requestBuilder.locale(locale).build();

      WebServiceResponse response = request.execute();

      // Without this close, a 400, 401 or 204 response would end the call without an exception.
      response.close();
   }
}
