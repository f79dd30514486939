/*
 * Wraps a Context so callers can read the current user's locale, login and id through instance
 * methods that delegate to LocaleService and LoginService. Instances can be made only through
 * fromContext.
 */
package com.syrivel.infrastructure.android.service;

import android.content.Context;

import com.syrivel.android.core.service.user.authentication.LoginService;
import com.syrivel.atouch.infrastructure.android.locale.LocaleService;

public class UserLoginService {

	private Context context;
	
	public static UserLoginService fromContext(Context context) {
		return new UserLoginService(context);
	}
	
	private UserLoginService(Context context) {
		this.context = context;
	}
	
	public String getUserLocale() {
		return LocaleService.getUserCurrentLocaleAsString(context);
	}

	/**
	 * Returns the value LoginService gives as the logged user's login.
	 */
	public String getUserUDID() {
		return LoginService.getLoggedUserLogin(context);
	}

	public String getUserId() {
		return LoginService.getLoggedUserId(context);
	}
}
