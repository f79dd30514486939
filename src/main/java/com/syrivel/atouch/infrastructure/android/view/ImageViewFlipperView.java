/*
 * An entry that adds itself, once built, to an ImageViewFlipper.
 */
package com.syrivel.atouch.infrastructure.android.view;

public interface ImageViewFlipperView {

    void buildInto(ImageViewFlipper imageViewFlipper);

}
