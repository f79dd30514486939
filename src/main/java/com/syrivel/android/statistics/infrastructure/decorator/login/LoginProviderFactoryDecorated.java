/*
 * Decorates a login provider factory. It asks the wrapped LoginProviderFactory for a provider and
 * wraps that provider in StatisticLoginDecorated with the same context, so every provider it
 * returns reports login and logout statistics while the wrapped provider does the real work.
 */
package com.syrivel.android.statistics.infrastructure.decorator.login;

import android.content.Context;

import com.syrivel.atouch.domain.login.LoginDataProvider;
import com.syrivel.atouch.domain.login.LoginProvider;
import com.syrivel.atouch.domain.login.LoginProviderFactory;

/**
 * LoginProviderDecorated Factory for the decorated element
 *
 * @see LoginProviderFactory
 */
public class LoginProviderFactoryDecorated implements LoginProviderFactory {
	private final LoginProviderFactory decoratedObjectFactory;

	public LoginProviderFactoryDecorated(LoginProviderFactory decoratedObjectFactory) {
		this.decoratedObjectFactory = decoratedObjectFactory;
	}

	@Override
	public LoginProvider createLoginProvider(Context context, LoginDataProvider loginDataProvider) {
		// Creation is left entirely to the wrapped factory; only its result is wrapped.
		LoginProvider decoratedObject = decoratedObjectFactory.createLoginProvider(context, loginDataProvider);
		return new StatisticLoginDecorated(context, decoratedObject);
	}
}
