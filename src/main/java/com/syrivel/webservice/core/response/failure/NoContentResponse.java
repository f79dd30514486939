/*
 * A FailedResponse with status 204, so an empty reply also throws on close.
 */
package com.syrivel.webservice.core.response.failure;

public class NoContentResponse extends FailedResponse {

   NoContentResponse(String url) {
      super(url, 204);
   }
}
