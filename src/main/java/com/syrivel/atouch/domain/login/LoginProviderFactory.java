/*
 * Plugin contract for building the login provider from a context and the login data.
 */
package com.syrivel.atouch.domain.login;

import android.content.Context;

/**
 * Plugin contract: creates the login provider of the application.
 */
public interface LoginProviderFactory {

    LoginProvider createLoginProvider(Context context, LoginDataProvider loginDataProvider);
}
