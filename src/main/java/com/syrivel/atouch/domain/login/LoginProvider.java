package com.syrivel.atouch.domain.login;

/**
 * Login Provider is responsability of managing the entire process of logging in a user into the
 * application.
 *
 */
public interface LoginProvider {

    /**
     * Whether the current user may use all of the given functionalities.
     */
    boolean canAccess(String[] functionalities);

    boolean isLogged();

    void login(LoginListener listener);

    void logout();
}
