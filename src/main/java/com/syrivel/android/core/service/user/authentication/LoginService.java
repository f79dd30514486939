/*
 * Builds login objects for a context and reads the stored details of the logged-in user. Each call
 * creates a fresh LoginDataProvider through DataProviderFactory. createProvider passes that data
 * provider and the context to the factory returned by PluginAbstractFactory.newLoginProvider. The
 * getters read the id, login name, password or user name straight from a new data provider, and
 * isUserLogged asks a newly built login provider for its state. Nothing is kept between calls.
 */
package com.syrivel.android.core.service.user.authentication;

import android.content.Context;

import com.syrivel.atouch.domain.login.LoginDataProvider;
import com.syrivel.atouch.domain.login.LoginProvider;
import com.syrivel.atouch.infrastructure.android.preference.DataProviderFactory;
import com.syrivel.atouch.infrastructure.runtime.PluginAbstractFactory;

public class LoginService {

     public static LoginProvider createProvider(Context activity){
         final LoginDataProvider loginDataProvider = createLoginDataProvider(activity);
         return PluginAbstractFactory.newLoginProvider().createLoginProvider(activity ,  loginDataProvider);
    }
    private static LoginDataProvider createLoginDataProvider(Context activity){
        final DataProviderFactory dataProviderFactory = new DataProviderFactory();
        return dataProviderFactory.newLoginDataProvider(activity);
    }

    public static String getLoggedUserId(Context context) {
         LoginDataProvider loginDataProvider = createLoginDataProvider(context);
        return loginDataProvider.readUserId();
    }

	public static String getLoggedUserLogin(Context context) {
		 LoginDataProvider loginDataProvider = createLoginDataProvider(context);
		return loginDataProvider.readLoginName();
	}

	public static String getLoggedUserPassword(Context context) {
		 LoginDataProvider loginDataProvider = createLoginDataProvider(context);
		return loginDataProvider.readPassword();
	}

	public static String getLoggedUserName(Context context) {
		 LoginDataProvider loginDataProvider = createLoginDataProvider(context);
		return loginDataProvider.readUserName();
	}

    /**
     * Builds a whole provider, so every check repeats the plugin lookup that createProvider does.
     */
    public static boolean isUserLogged(Context context) {
        LoginProvider provider = createProvider(context);
        return provider.isLogged();
    }
}
