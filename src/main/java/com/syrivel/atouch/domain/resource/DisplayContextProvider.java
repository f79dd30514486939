/*
 * Contract describing the display area an image is chosen for: its pixel size, density and
 * orientation.
 */
package com.syrivel.atouch.domain.resource;

/**
 * The size, density and orientation of the area an image is shown in.
 */
public interface DisplayContextProvider {

    /**
     * Width in pixels.
     */
    int getWidth();

    /**
     * Height in pixels.
     */
    int getHeight();

    float getDensity();

    DisplayOrientation getOrientation();
}
