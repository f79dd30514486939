/*
 * Checked exception for an image that failed to load, keeping a message and a cause.
 */
package com.syrivel.atouch.infrastructure.android.image;

/**
 * Reports an image that could not be loaded, with the underlying cause.
 */
public class ImageLoaderException extends Exception {

    public ImageLoaderException(String message, Throwable cause) {
        super(message, cause);
    }
}
