/*
 * A flipper entry that can also tell whether its image file is present.
 */
package com.syrivel.atouch.infrastructure.android.view.splashscreen;

import com.syrivel.atouch.infrastructure.android.view.ImageViewFlipperView;

public interface SplashScreenFile extends ImageViewFlipperView {

    boolean exists();

}
