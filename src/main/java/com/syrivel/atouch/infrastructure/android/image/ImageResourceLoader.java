/*
 * Loads a URL's image into an ImageView, with or without a result listener.
 */
package com.syrivel.atouch.infrastructure.android.image;

import android.widget.ImageView;

public interface ImageResourceLoader {
    void loadImageInto(String url, ImageView view, ImageLoadListener listener);

    void loadImageInto(String imageUrl, ImageView image);
}
