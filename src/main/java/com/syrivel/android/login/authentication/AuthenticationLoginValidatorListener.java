/*
 * Completes a successful login. After the base class has written the response and started a full
 * sync, it shows a success toast, marks the user as logged and closes the hosting activity.
 */
package com.syrivel.android.login.authentication;

import android.app.Activity;
import android.content.Context;

import com.syrivel.android.login.R;
import com.syrivel.android.login.infrastructure.AbstractLegacyWebRequestValidatorListener;
import com.syrivel.atouch.domain.login.LoginDataWriter;
import com.syrivel.atouch.domain.login.LoginListener;
import com.syrivel.infrastructure.android.view.Toaster;

public class AuthenticationLoginValidatorListener extends AbstractLegacyWebRequestValidatorListener {
   public AuthenticationLoginValidatorListener(final LoginDataWriter dataProvider, final LoginListener loginListener, final Context context) {
      super(dataProvider, loginListener, context);
   }

   @Override
   protected void onLoginSuccessful() {
      Toaster toaster = new Toaster(context);
      toaster.setMessage(context.getString(R.string.login_message_success));
      toaster.show();
      // The user is marked as logged before finish. Finishing AuthenticationActivity broadcasts
      // the finish event, and the receiver then checks isLogged to decide whether to call onError.
      dataProvider.markAsLogged();
      
      if(context instanceof Activity) {
         Activity activity = (Activity)context;
         activity.finish();
      }
   }
}
