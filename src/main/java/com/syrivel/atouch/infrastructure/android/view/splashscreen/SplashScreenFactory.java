/*
 * Creates a splash screen entry from a configured file name and a display time in milliseconds.
 */
package com.syrivel.atouch.infrastructure.android.view.splashscreen;

public interface SplashScreenFactory {

    SplashScreenFile newSplashScreen(String fileName, int displayTime);

}
