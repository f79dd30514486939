/*
 * Starts from the identity writer and wraps it with each LoginResultWriterDecorator in the order
 * PluginFactory returns them, so the last decorator applied is outermost.
 */
package com.syrivel.atouch.domain.login;

import com.syrivel.atouch.infrastructure.runtime.PluginFactory;

public class LoginResultWriterFactory {

    public LoginResultWriter newLoginResultWriter() {
        LoginResultWriter loginResultWriter = new LoggedUserIdentityWriter();
        for (LoginResultWriterDecorator decorator : PluginFactory.implementationsOf(LoginResultWriterDecorator.class)) {
            loginResultWriter = decorator.decorate(loginResultWriter);
        }
        return loginResultWriter;
    }
}
