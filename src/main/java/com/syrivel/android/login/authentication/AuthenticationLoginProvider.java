/*
 * Login provider that drives login through a UI page. login registers a form-submit action factory
 * for LOGIN, arms a one-shot finish receiver and starts AuthenticationActivity in a new task.
 * Success is reported by the validator listener that the factory creates. The receiver calls
 * onError only if the activity closes while the data provider still says the user is not logged
 * in. All login state lives in the LoginDataProvider, which logout resets and isLogged queries.
 */
package com.syrivel.android.login.authentication;

import android.content.Context;
import android.content.Intent;

import com.syrivel.atouch.domain.login.LoginDataProvider;
import com.syrivel.atouch.domain.login.LoginListener;
import com.syrivel.atouch.domain.login.LoginProvider;
import com.syrivel.infrastructure.android.view.template.js.action.submit.SubmitFormActionFactory;
import com.syrivel.infrastructure.android.view.template.js.action.submit.SubmitFormActionType;

import org.apache.commons.lang.ArrayUtils;

public class AuthenticationLoginProvider implements LoginProvider {
   private final LoginDataProvider dataProvider;
   private final Context context;

   public AuthenticationLoginProvider(LoginDataProvider dataProvider, Context context) {
      this.context = context;
      this.dataProvider = dataProvider;
   }

   @Override
   public void login(final LoginListener loginListener) {
      buildLoginPage(loginListener);
   }
   
   @Override
   public void logout() {
      dataProvider.reset();
   }
   
   @Override
   public boolean isLogged() {
      return dataProvider.isLogged();
   }
   
   @Override
   public boolean canAccess(final String[] profileRequirement) {
      // True only if the stored user_backing_type equals one of the required profiles. For
      // example, requirements {"A","B"} with "B" stored pass, while an empty array always fails.
      return ArrayUtils.contains(profileRequirement, dataProvider.readExtra("user_backing_type"));
   }
   
   private void buildLoginPage(final LoginListener loginListener) {
      SubmitFormActionFactory factory = SubmitFormActionFactory.getSubmitFormActionFactoryInstance();
      factory.registerFactory(SubmitFormActionType.LOGIN, new AuthenticationLoginSubmitFormActionFactory(dataProvider, loginListener));
      
      AuthenticationBroadcastReceiver broadcastReceiver = new AuthenticationBroadcastReceiver(new AuthenticationBroadcastReceiver.AuthenticationActivityFinishListener() {
         @Override
         public void onActivityFinish() {
            if(!dataProvider.isLogged()) {
               loginListener.onError();
            }
         }
      });
      
      broadcastReceiver.register(context);
      
      Intent intent = new Intent(context, AuthenticationActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
   }
}
