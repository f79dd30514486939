/*
 * Runs a login through a LoginProvider and reports the outcome to two callbacks. login asks
 * LoginService for a provider. If the user is not logged in, a listener forwards onSuccess or
 * onError to the stored closures. If the user is already logged in, the success closure runs at
 * once. The setter methods return a new instance each time, so configuring a callback never
 * changes an existing object.
 */
package com.syrivel.android.uicomponents.cells.util;

import android.content.Context;

import com.syrivel.android.core.service.user.authentication.LoginService;
import com.syrivel.atouch.domain.login.LoginListener;
import com.syrivel.atouch.domain.login.LoginProvider;
import com.syrivel.common.Closure;

public class LoginDSL {

	/**
	 * Callback that does nothing; it is the default for both outcomes, so login can run before any
	 * callback is set.
	 */
	Closure<Void> NULL = new Closure<Void>() {
		@Override
		public void execute(Void aVoid) {}
	};

	private final Closure<Void> onLoginSuccess;
	private final Closure<Void> onLoginFailed;

	public LoginDSL() {
		this.onLoginSuccess = NULL;
		this.onLoginFailed = NULL;
	}

	private LoginDSL(Closure<Void> onLoginSuccess, Closure<Void> onLoginFailed) {
		this.onLoginSuccess = onLoginSuccess;
		this.onLoginFailed = onLoginFailed;
	}

	public void login(Context context) {
		LoginProvider provider = LoginService.createProvider(context);
		// Checking first avoids starting a login flow for a user who is already logged in. Both
		// paths still end in onLoginSuccess.
		if (!provider.isLogged()) {
			provider.login(new LoginListener() {
				@Override
				public void onSuccess() {
					onLoginSuccess.execute(null);
				}

				@Override
				public void onError() {
					onLoginFailed.execute(null);
				}
			});
		} else {
			onLoginSuccess.execute(null);
		}
	}

	/**
	 * Copies the current failure callback into the new instance, so chained calls such as
	 * onLoginSuccess(a).onLoginFailed(b) keep both callbacks.
	 */
	public LoginDSL onLoginSuccess(Closure<Void> onLoginSuccess) {
		return new LoginDSL(onLoginSuccess, this.onLoginFailed);
	}

	public LoginDSL onLoginFailed(Closure<Void> onLoginFailed) {
		return new LoginDSL(this.onLoginSuccess, onLoginFailed);
	}
}
