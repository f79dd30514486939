/*
 * JavaScript action run when the login form on the page is submitted. It reads username and
 * password from the form data, stores both in the data provider, then hands them to a web-request
 * validator that reports its results to the given listener.
 */
package com.syrivel.android.login.authentication;

import android.content.Context;

import com.syrivel.android.login.domain.LoginValidator;
import com.syrivel.android.login.domain.WebRequestValidatorListener;
import com.syrivel.android.login.infrastructure.LoginValidatorFactory;
import com.syrivel.atouch.domain.login.LoginDataProvider;
import com.syrivel.infrastructure.android.view.template.js.JavascriptCallback;
import com.syrivel.infrastructure.android.view.template.js.action.JSAction;
import com.syrivel.infrastructure.android.view.template.js.action.submit.SubmitForm;

import org.json.JSONException;
import org.json.JSONObject;

class AuthenticationLoginSubmitFormAction implements JSAction {
   private LoginValidatorFactory validatorFactory = new LoginValidatorFactory();
   private WebRequestValidatorListener validatorListener;
   private LoginDataProvider dataProvider;
   
   public AuthenticationLoginSubmitFormAction(WebRequestValidatorListener validatorListener, LoginDataProvider dataProvider) {
      this.validatorListener = validatorListener;
      this.dataProvider = dataProvider;
   }
   
   @Override
   public void execute(Context context, JSONObject data, JavascriptCallback callback) throws JSONException {
      SubmitForm submitForm = new SubmitForm(data);
      String username = submitForm.getAttribute("username");
      String password = submitForm.getAttribute("password");
      // The credentials are stored before validation, so they remain in the data provider even if
      // the server rejects them. Only the listener's success path marks the user as logged.
      dataProvider.storeLoginName(username);
      dataProvider.storePassword(password);
      
      LoginValidator loginValidator = validatorFactory.createLoginValidator(username, password, validatorListener);
      loginValidator.validateLogin(context);
   }  
}
