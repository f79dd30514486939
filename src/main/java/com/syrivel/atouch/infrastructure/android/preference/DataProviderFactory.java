/*
 * Creates a new login data provider, backed by shared preferences, for the given context on every
 * call.
 */
package com.syrivel.atouch.infrastructure.android.preference;

import android.content.Context;

import com.syrivel.atouch.domain.login.LoginDataProvider;

/**
 * Gives access to the login data, which is kept in the shared preferences.
 */
public class DataProviderFactory {

    public LoginDataProvider newLoginDataProvider(Context context) {
        return new SharedPreferenceLoginDataProvider(context);
    }
}
