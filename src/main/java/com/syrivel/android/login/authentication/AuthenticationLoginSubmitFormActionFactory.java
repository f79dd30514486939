/*
 * Creates a new login submit action each time one is requested. Each action gets a new validator
 * listener built from the captured data provider and login listener plus the context passed in.
 */
package com.syrivel.android.login.authentication;

import android.content.Context;

import com.syrivel.atouch.domain.login.LoginDataProvider;
import com.syrivel.atouch.domain.login.LoginListener;
import com.syrivel.infrastructure.android.view.template.js.action.JSAction;
import com.syrivel.infrastructure.android.view.template.js.action.submit.JSSubmitActionFactory;

class AuthenticationLoginSubmitFormActionFactory implements JSSubmitActionFactory {
   private LoginDataProvider dataProvider;
   private LoginListener loginListener;
   
   public AuthenticationLoginSubmitFormActionFactory(LoginDataProvider dataProvider, LoginListener loginListener) {
      this.dataProvider = dataProvider;
      this.loginListener = loginListener;
   }
   
   @Override
   public JSAction createAction(Context context) {
      // The context given here becomes the listener's context, which onLoginSuccessful finishes
      // when it is an Activity.
      return new AuthenticationLoginSubmitFormAction(new AuthenticationLoginValidatorListener(dataProvider, loginListener, context), dataProvider);
   }
}
