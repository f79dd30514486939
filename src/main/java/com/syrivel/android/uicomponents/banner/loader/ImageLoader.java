/*
 * Contract for loading the image at a path into an image view.
 */
package com.syrivel.android.uicomponents.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads the banner image found at a path into an image view.
 */
public interface ImageLoader {
    void loadImage(Context context, String imagePath, ImageView view);
}
