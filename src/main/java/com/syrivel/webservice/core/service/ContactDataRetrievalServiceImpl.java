/*
 * Fetches contact data for a user and badge number. The caller's writer goes to the builder
 * factory, which ties it to the request; the request is then executed and the response closed, so
 * the writer is fed through the request rather than by this class.
 */
package com.syrivel.webservice.core.service;

import com.syrivel.webservice.api.service.ContactDataRetrievalService;
import com.syrivel.webservice.api.service.ContactDataWriter;
import com.syrivel.webservice.core.request.activtouch.WebServiceRequest;
import com.syrivel.webservice.core.request.activtouch.builder.ContactDataRetrievalBuilder;
import com.syrivel.webservice.core.request.activtouch.builder.GetRequestBuilderFactory;
import com.syrivel.webservice.core.response.WebServiceResponse;

import java.io.IOException;

public class ContactDataRetrievalServiceImpl implements ContactDataRetrievalService {

   private final GetRequestBuilderFactory requestBuilderFactory;

   public ContactDataRetrievalServiceImpl(GetRequestBuilderFactory requestBuilderFactory) {
      this.requestBuilderFactory = requestBuilderFactory;
   }

   @Override
   public void retrieveContactData(String userId, String badgeNumber, ContactDataWriter writer) throws IOException {
      ContactDataRetrievalBuilder requestBuilder = requestBuilderFactory.newContactDataRetrievalRequestBuilder(writer);
      WebServiceRequest request = requestBuilder.badgeNumber(badgeNumber)
            .userId(userId)
            .build();

      WebServiceResponse response = request.execute();

      // If execute returned a failure response, this close is where its WebServiceException is
      // thrown.
      response.close();
   }
}
