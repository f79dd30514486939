/*
 * Shared handling of login web-request results. A successful response is parsed and written
 * through the login result writer, a full sync is started, the subclass hook runs, and the login
 * listener is told of success. Bad credentials and technical failures only show toasts and leave
 * the login listener uncalled.
 */
package com.syrivel.android.login.infrastructure;

import android.content.Context;

import com.syrivel.android.login.R;
import com.syrivel.android.login.domain.WebRequestValidatorListener;
import com.syrivel.atouch.domain.login.LoginDataWriter;
import com.syrivel.atouch.domain.login.LoginListener;
import com.syrivel.atouch.domain.login.LoginResultWriter;
import com.syrivel.atouch.domain.login.LoginResultWriterFactory;
import com.syrivel.infrastructure.android.intent.SynchronizerIntentFactory;
import com.syrivel.infrastructure.android.view.Toaster;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractLegacyWebRequestValidatorListener implements WebRequestValidatorListener {
   protected LoginDataWriter dataProvider;
   protected LoginListener loginListener;
   protected Context context;
   
   private final LoginResultWriter loginResultWriter;
   
   public AbstractLegacyWebRequestValidatorListener(final LoginDataWriter dataProvider, final LoginListener loginListener, final Context context) {
      this.dataProvider = dataProvider;
      this.loginResultWriter = new LoginResultWriterFactory().newLoginResultWriter();
      this.loginListener = loginListener;
      this.context = context;
   }

   @Override
   public void onSuccessResponse(String jsonResponse) {
      // Any JSONException, from parsing or from the writer, skips the remaining steps and is shown
      // as a technical error. In that case no sync starts and onSuccess is never called.
      try {
         JSONObject userData = new JSONObject(jsonResponse);
         loginResultWriter.write(context, userData);
         context.startService(SynchronizerIntentFactory.buildFullSync(context));
         onLoginSuccessful();
         loginListener.onSuccess();
      } catch (JSONException e) {
         onInitialisationFail();
      }
   }
   
   @Override
   public void onLoginFailedResponse() {
      Toaster toaster = new Toaster(context);
      toaster.setMessage(context.getString(R.string.login_message_bad_credential));
      toaster.show();
   }
   
   @Override
   public void onInitialisationFail() {
      Toaster toaster = new Toaster(context);
      toaster.setMessage(context.getString(R.string.login_message_technical_error));
      toaster.show();
   }

   /**
    * Runs after the data is written and the sync is started, and before loginListener.onSuccess.
    */
   protected abstract void onLoginSuccessful();
}
