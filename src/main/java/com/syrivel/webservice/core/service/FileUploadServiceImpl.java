/*
 * Uploads a file's content under a name. It uses a POST builder factory, unlike the GET-based
 * services, and follows the same build, execute and close sequence so that failures surface as
 * exceptions.
 */
package com.syrivel.webservice.core.service;

import com.syrivel.webservice.api.service.FileUploadService;
import com.syrivel.webservice.core.request.activtouch.WebServiceRequest;
import com.syrivel.webservice.core.request.activtouch.builder.FileUploadRequestBuilder;
import com.syrivel.webservice.core.request.activtouch.builder.PostRequestBuilderFactory;
import com.syrivel.webservice.core.response.WebServiceResponse;

import java.io.IOException;
import java.io.InputStream;

public class FileUploadServiceImpl implements FileUploadService {

   private final PostRequestBuilderFactory requestBuilderFactory;

   FileUploadServiceImpl(PostRequestBuilderFactory requestBuilderFactory) {
      this.requestBuilderFactory = requestBuilderFactory;
   }

   @Override
   public void uploadFile(String fileName, InputStream fileContent) throws IOException {
      FileUploadRequestBuilder requestBuilder = requestBuilderFactory.createFileUploadRequestBuilder();
      // The content stream is handed to the request as it is; reading and closing it is left to
      // the request.
      WebServiceRequest request = requestBuilder.fileName(fileName)
            .fileContent(fileContent)
            .build();

      WebServiceResponse response = request.execute();

      response.close();
   }
}
