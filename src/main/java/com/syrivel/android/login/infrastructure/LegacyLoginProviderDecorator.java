/*
 * Provider decorator that passes every call through to the wrapped provider and adds device
 * cleanup on logout.
 */
package com.syrivel.android.login.infrastructure;

import android.content.Context;
import android.content.Intent;

import com.syrivel.android.core.service.user.UserService;
import com.syrivel.android.core.settings.SherpaPreferences;
import com.syrivel.atouch.domain.login.LoginListener;
import com.syrivel.atouch.domain.login.LoginProvider;
import com.syrivel.infrastructure.android.intent.SynchronizerIntentFactory;

public class LegacyLoginProviderDecorator implements LoginProvider {
   private LoginProvider decoratedProvider;
   private Context context;

   public LegacyLoginProviderDecorator(final LoginProvider decoratedProvider, final Context context) {
      this.decoratedProvider = decoratedProvider;
      this.context = context;
   }
   
   @Override
   public void login(final LoginListener loginListener) {
      decoratedProvider.login(loginListener);
   }
   
   @Override
   public void logout() {
      // Logout order: the wrapped provider resets the login data first. Then search history is
      // cleared, the last full synchronisation time is set to 0, and a logout service intent is
      // started.
      decoratedProvider.logout();
      UserService.clearSearchHistory(context);
      SherpaPreferences.setLastFullSynchronisationTime(context, 0l);
      
      Intent intent = SynchronizerIntentFactory.buildLogout(context);
      context.startService(intent);
   }
   
   @Override
   public boolean isLogged() {
      return decoratedProvider.isLogged();
   }
   
   @Override
   public boolean canAccess(final String[] profileRequirement) {
      return decoratedProvider.canAccess(profileRequirement);
   }
}
