/*
 * Receives the outcome of a login attempt; the NULL listener ignores both success and error.
 */
package com.syrivel.atouch.domain.login;

public interface LoginListener {

    LoginListener NULL = new LoginListener() {
        @Override
        public void onSuccess() {
            /* NULL pattern !!!! */
        }

        @Override
        public void onError() {
      /* NULL pattern !!!! */
        }


    };

    void onSuccess();

    void onError();
}
