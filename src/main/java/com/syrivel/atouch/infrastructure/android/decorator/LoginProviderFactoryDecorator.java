package com.syrivel.atouch.infrastructure.android.decorator;

import com.syrivel.atouch.domain.login.LoginProviderFactory;
import com.syrivel.atouch.infrastructure.runtime.ObjectDecorator;

/**
 * Wraps the LoginProviderFactory loaded as a plugin.
 */
public interface LoginProviderFactoryDecorator extends ObjectDecorator<LoginProviderFactory> {
}
