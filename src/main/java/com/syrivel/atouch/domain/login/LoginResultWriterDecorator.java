/*
 * Plugin contract for wrapping a login result writer.
 */
package com.syrivel.atouch.domain.login;

/**
 * Plugin contract: wraps the writer of login results with more writing.
 */
public interface LoginResultWriterDecorator {

    LoginResultWriter decorate(LoginResultWriter writer);
}
