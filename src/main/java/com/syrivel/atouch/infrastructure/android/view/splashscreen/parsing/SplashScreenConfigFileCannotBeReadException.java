/*
 * Unchecked wrapper for any failure while reading the splash screen config XML.
 */
package com.syrivel.atouch.infrastructure.android.view.splashscreen.parsing;

class SplashScreenConfigFileCannotBeReadException extends RuntimeException {

    SplashScreenConfigFileCannotBeReadException(Exception cause) {
        super(cause);
    }

}
