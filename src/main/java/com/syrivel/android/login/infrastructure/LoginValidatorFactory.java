/*
 * Creates login validators, always returning a WebRequestLoginValidator bound to the given
 * credentials and listener.
 */
package com.syrivel.android.login.infrastructure;

import com.syrivel.android.login.domain.LoginValidator;
import com.syrivel.android.login.domain.WebRequestValidatorListener;

public class LoginValidatorFactory {
   public LoginValidator createLoginValidator(String username, String password, WebRequestValidatorListener validatorListener) {
      return new WebRequestLoginValidator(username, password, validatorListener);
   }
}
