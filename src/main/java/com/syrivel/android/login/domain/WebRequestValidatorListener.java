/*
 * Callbacks for a login web request: an authenticated response, rejected credentials, or a
 * technical failure.
 */
package com.syrivel.android.login.domain;

public interface WebRequestValidatorListener {
   void onSuccessResponse(String jsonResponse);
   void onLoginFailedResponse();
   void onInitialisationFail();
}
