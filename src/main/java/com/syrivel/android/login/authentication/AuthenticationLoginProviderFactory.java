/*
 * Builds the authentication login provider and wraps it in LegacyLoginProviderDecorator, so that
 * logout also clears search history, resets the full-sync time and starts the logout sync service.
 */
package com.syrivel.android.login.authentication;

import android.content.Context;

import com.syrivel.android.login.infrastructure.LegacyLoginProviderDecorator;
import com.syrivel.atouch.domain.login.LoginDataProvider;
import com.syrivel.atouch.domain.login.LoginProvider;
import com.syrivel.atouch.domain.login.LoginProviderFactory;

public class AuthenticationLoginProviderFactory implements LoginProviderFactory {
   @Override
   public LoginProvider createLoginProvider(final Context context, final LoginDataProvider dataProvider) {
      return new LegacyLoginProviderDecorator(new AuthenticationLoginProvider(dataProvider, context), context);
   }
}
