/*
 * Login listener whose success and error callbacks both do nothing.
 */
package com.syrivel.android.login.infrastructure;

import com.syrivel.atouch.domain.login.LoginListener;

public class NullLoginListener implements LoginListener {
   @Override
   public void onSuccess() {
   }
   
   @Override
   public void onError() {
   }
}
