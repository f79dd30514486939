/*
 * Gives all response factories the same failure handling: a bad request maps to a 400
 * FailedResponse, an authentication failure to a 401 AuthenticationFailedResponse and no content
 * to a 204 NoContentResponse, so subclasses only create the success response.
 */
package com.syrivel.webservice.core.response.failure;

import com.syrivel.webservice.core.response.ResponseFactory;
import com.syrivel.webservice.core.response.WebServiceResponse;

import java.net.HttpURLConnection;

public abstract class AbstractResponseFactory implements ResponseFactory {

   @Override
   public WebServiceResponse createFailedRequestResponse(String url) {
      return new FailedResponse(url, HttpURLConnection.HTTP_BAD_REQUEST);
   }

   @Override
   public WebServiceResponse createAuthenticationFailedResponse(String url) {
      return new AuthenticationFailedResponse(url);
   }

   @Override
   public WebServiceResponse createNoContentResponse(String url) {
      return new NoContentResponse(url);
   }
}
