/*
 * Callback contract that receives either the loaded bitmap or an ImageLoaderException.
 */
package com.syrivel.atouch.infrastructure.android.image;

import android.graphics.Bitmap;

/**
 * Receives the result of an image load: the bitmap, or the failure.
 */
public interface ImageLoadListener {
    void onImageLoaded(Bitmap bitmap);

    void onImageFailed(ImageLoaderException ex);
}
