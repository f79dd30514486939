/*
 * Shows the login-required page as a sticky page and, whenever it finishes, broadcasts a finish
 * event that the pending login uses to decide on failure.
 */
package com.syrivel.android.login.authentication;

import android.content.Intent;
import android.os.Bundle;

import com.syrivel.android.login.R;
import com.syrivel.infrastructure.android.activity.PageActivity;

public class AuthenticationActivity extends PageActivity {
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // The extras are put on the launching intent before super.onCreate runs, so they are already
      // in place when the base class handles creation.
      Intent intent = getIntent();
      intent.putExtra("PAGE_KEY", getString(R.string.login_required_page_id));
      intent.putExtra("com.syrivel.intent.STICKY", true);

      super.onCreate(savedInstanceState);
   }
   
   @Override
   public void finish() {
      sendBroadcast(AuthenticationBroadcastReceiver.createAuthenticationFinishIntent());
      super.finish();
   }
}
