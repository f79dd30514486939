/*
 * Supplies the login factory decorator. Each call wraps the given LoginProviderFactory in
 * LoginProviderFactoryDecorated, so the providers it creates send login statistics.
 */
package com.syrivel.android.statistics.infrastructure.decorator.login;

import com.syrivel.atouch.domain.login.LoginProviderFactory;
import com.syrivel.atouch.infrastructure.android.decorator.LoginProviderFactoryDecorator;

/**
 * @see com.syrivel.atouch.infrastructure.android.decorator.LoginProviderFactoryDecorator
 */
public class StatisticLoginFactoryDecorator implements LoginProviderFactoryDecorator {
	@Override
	public LoginProviderFactory decorate(LoginProviderFactory objectToDecorate) {
                return new LoginProviderFactoryDecorated(objectToDecorate);
	}
}
