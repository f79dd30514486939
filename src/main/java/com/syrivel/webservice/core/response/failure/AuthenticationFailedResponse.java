/*
 * A FailedResponse fixed to HTTP 401, so closing it throws a WebServiceException carrying that
 * status.
 */
package com.syrivel.webservice.core.response.failure;

import java.net.HttpURLConnection;

public class AuthenticationFailedResponse extends FailedResponse {

   AuthenticationFailedResponse(String url) {
      super(url, HttpURLConnection.HTTP_UNAUTHORIZED);
   }
}
