/*
 * Downloads a database update for a language and revision id into the given stream. Each call
 * builds a new request from the factory, executes it and closes the response, which is where a
 * failure response raises its WebServiceException.
 */
package com.syrivel.webservice.core.service;

import com.syrivel.webservice.api.service.DownloadDatabaseUpdateService;
import com.syrivel.webservice.core.request.activtouch.WebServiceRequest;
import com.syrivel.webservice.core.request.activtouch.builder.DatabaseUpdateRequestBuilder;
import com.syrivel.webservice.core.request.activtouch.builder.GetRequestBuilderFactory;
import com.syrivel.webservice.core.response.WebServiceResponse;

import java.io.IOException;
import java.io.OutputStream;

public class DownloadDatabaseUpdateServiceImpl implements DownloadDatabaseUpdateService {

   private final GetRequestBuilderFactory requestBuilderFactory;

   DownloadDatabaseUpdateServiceImpl(GetRequestBuilderFactory requestBuilderFactory) {
      this.requestBuilderFactory = requestBuilderFactory;
   }

   @Override
   public void downloadDatabaseUpdate(OutputStream updateDestination, String lang, String revisionId) throws IOException {
      DatabaseUpdateRequestBuilder requestBuilder = requestBuilderFactory.createDatabaseUpdateRequestBuilder();
      WebServiceRequest request = requestBuilder.destinationStream(updateDestination)
            .lang(lang)
            .revisionId(revisionId)
            .build();

      WebServiceResponse response = request.execute();

      // Removing this close would let a failed update pass unnoticed.
      response.close();
   }
}
