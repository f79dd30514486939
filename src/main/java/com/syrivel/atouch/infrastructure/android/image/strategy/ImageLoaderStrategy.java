/*
 * Contract that accepts Volley image requests and can pause and later resume handling them.
 */
package com.syrivel.atouch.infrastructure.android.image.strategy;

import com.android.volley.toolbox.ImageLoader;

/**
 * Decides what happens to an image request: sent to the loader or held until resume.
 */
public interface ImageLoaderStrategy {
    void push(String url, ImageLoader.ImageListener imageListener);

    void pause();

    void resume();
}
