/*
 * Immutable builder for a login attempt: onLoginSuccess and onLoginFailed each return a new
 * instance with one callback replaced, and both callbacks default to a no-op closure. login gets a
 * provider from LoginService. When the user is already logged in it runs the success callback
 * directly; otherwise it starts the provider's login and sends the listener's outcome to the
 * matching callback.
 */
package com.syrivel.android.login;

import android.content.Context;

import com.syrivel.android.core.service.user.authentication.LoginService;
import com.syrivel.atouch.domain.login.LoginListener;
import com.syrivel.atouch.domain.login.LoginProvider;
import com.syrivel.common.Closure;

public class LoginDSL {

	/**
	 * No-op closure used as the default for both callbacks, so login never has to check for null.
	 */
	Closure<Void> NULL = new Closure<Void>() {
		@Override
		public void execute(Void object) {
			
		}
	};

	private final Closure<Void> onLoginSuccess;
	private final Closure<Void> onLoginFailed;

	public LoginDSL() {
		onLoginSuccess = NULL;
		onLoginFailed = NULL;
	}

	private LoginDSL(Closure<Void> onLoginSuccess, Closure<Void> onLoginFailed) {
		this.onLoginSuccess = onLoginSuccess;
		this.onLoginFailed = onLoginFailed;
	}

	public void login(Context context) {
		LoginProvider provider = LoginService.createProvider(context);
		// When the user is already logged in, the provider's login is skipped and success runs at
		// once on the calling thread; both callbacks always receive null.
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
		}else{
			onLoginSuccess.execute(null);
		}

	}

	public LoginDSL onLoginSuccess(Closure<Void> closure){
		return new LoginDSL(closure, onLoginFailed);
	}

	public LoginDSL onLoginFailed(Closure<Void> closure){
		return new LoginDSL(onLoginSuccess, closure);
	}
}
