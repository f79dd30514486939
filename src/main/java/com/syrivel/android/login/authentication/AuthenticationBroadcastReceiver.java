/*
 * One-shot receiver that relays the finish broadcast sent by AuthenticationActivity to a listener
 * and then unregisters itself from the application context. register must be called first, or
 * onReceive never runs.
 */
package com.syrivel.android.login.authentication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.EventListener;

class AuthenticationBroadcastReceiver extends BroadcastReceiver {
   private static final String ACTIVITY_FINISH = "com.syrivel.activtouch.AuthenticationActivityFinish";
   
   private AuthenticationActivityFinishListener listener;
   
   public static Intent createAuthenticationFinishIntent() {
      return new Intent(ACTIVITY_FINISH);
   }
   
   public AuthenticationBroadcastReceiver(AuthenticationActivityFinishListener listener) {
      this.listener = listener;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      listener.onActivityFinish();
      // This uses the application context because register used that same context. After the first
      // event the receiver is gone, so each login attempt needs a new one.
      context.getApplicationContext().unregisterReceiver(this);
   }
   
   public void register(Context context) {
      IntentFilter intentFilter = new IntentFilter(ACTIVITY_FINISH);
      context.getApplicationContext().registerReceiver(this, intentFilter);
   }
   
   public static interface AuthenticationActivityFinishListener extends EventListener {
      void onActivityFinish();
   }
}
