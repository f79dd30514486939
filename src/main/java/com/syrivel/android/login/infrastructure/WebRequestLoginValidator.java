/*
 * Checks credentials by calling the login URL on a background AsyncTask and reporting the outcome
 * on the main thread. The username and password are URL-encoded into the login_url string resource
 * and the response is fetched. A successful HTTP result is then classified by its authenticated
 * flag as either a login or a credential failure. Any unsuccessful response becomes an
 * initialisation failure.
 */
package com.syrivel.android.login.infrastructure;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.syrivel.android.core.utils.JSONUtils;
import com.syrivel.android.core.utils.NetworkHelper;
import com.syrivel.android.login.R;
import com.syrivel.android.login.domain.LoginValidator;
import com.syrivel.android.login.domain.WebRequestValidatorListener;
import com.syrivel.infrastructure.http.HttpResponseWrapper;
import com.syrivel.infrastructure.http.HttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;

class WebRequestLoginValidator implements LoginValidator {
   private String username;
   private String password;
   private WebRequestValidatorListener validatorListener;
   
   WebRequestLoginValidator(String username, String password, WebRequestValidatorListener validatorListener) {
      this.username = username;
      this.password = password;
      this.validatorListener = validatorListener;
   }
   
   @Override
   public void validateLogin(Context context) {
      // When no network is available, no request is made and no listener method is called.
      if(NetworkHelper.isNetworkAvailable(context)){
         processWebRequest(context);
      }
   }
   
   private void processWebRequest(final Context context) {
      new AsyncTask<Void, Void, HttpResponseWrapper>() {
         @Override
         protected HttpResponseWrapper doInBackground(Void... params) {
            HttpResponseWrapper response;
            
            try {
               String loginUrl = context.getString(
                     R.string.login_url,
                     URLEncoder.encode(username, "UTF-8"),
                     URLEncoder.encode(password, "UTF-8"));
               
               response = HttpUtils.getData(loginUrl);
            } catch (UnsupportedEncodingException e) {
               // Every Java platform must support UTF-8, so this branch exists only to satisfy the
               // checked exception.
               response = HttpUtils.BAD_RESPONSE;
            }
            
            return response;
         }
         
         @Override
         protected void onPostExecute(final HttpResponseWrapper response) {
            super.onPostExecute(response);
            
            if (response.isSuccessful()) {
               String jsonData = response.getResponseContent();                      
               // A successful response whose JSON is invalid or lacks a true authenticated value
               // counts as bad credentials, not as a technical error.
               if (isAuthenticated(jsonData)) {
                  validatorListener.onSuccessResponse(jsonData);
               } else {
                  validatorListener.onLoginFailedResponse();
               }
            } else {
               validatorListener.onInitialisationFail();
            }
         }
      }.execute();
   }
   
   private boolean isAuthenticated(final String jsonResponse) {
      // The result stays false when the JSON cannot be read; the exception is only logged.
      boolean isAuthenticated = false;
      
      try {
         if (JSONUtils.getBoolean(jsonResponse, "authenticated")) {
            isAuthenticated = true;
         }
      } catch (JSONException e) {
         Log.e("JSON Exception:", e.getMessage());
      }
      
      return isAuthenticated;
   }
}
