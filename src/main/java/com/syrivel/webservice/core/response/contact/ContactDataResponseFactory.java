/*
 * Creates a ContactDataResponse for each successful request, while the 400, 401 and 204 failure
 * responses come from AbstractResponseFactory.
 */
package com.syrivel.webservice.core.response.contact;

import com.syrivel.webservice.api.service.ContactDataWriter;
import com.syrivel.webservice.core.response.WebServiceResponse;
import com.syrivel.webservice.core.response.failure.AbstractResponseFactory;

import java.io.OutputStream;

public class ContactDataResponseFactory extends AbstractResponseFactory {

   private final ContactDataWriter writer;

   public ContactDataResponseFactory(ContactDataWriter writer) {
      this.writer = writer;
   }

   /**
    * Every response shares the writer given to the constructor; the url and responseStream
    * arguments are not passed on.
    */
   @Override
   public WebServiceResponse createSuccessfulResponse(String url, OutputStream responseStream) {
      return new ContactDataResponse(writer);
   }
}
