package com.syrivel.android.fullpagead.view;

/**
 * Thrown when the ad image cannot be decoded or shown.
 */
public class UnableToLoadImageException extends Exception {
}
