/*
 * Sends each request straight to a Volley ImageLoader, and pauses or resumes by stopping or
 * starting a Volley request queue; in ImageLoaderFacade this is the queue that backs the same
 * loader.
 */
package com.syrivel.atouch.infrastructure.android.image.strategy;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

public class VolleyImageLoaderStrategy implements ImageLoaderStrategy {
    private ImageLoader imageLoader;
    private RequestQueue queue;
    public VolleyImageLoaderStrategy(ImageLoader imageLoader, RequestQueue queue) {
        this.imageLoader = imageLoader;
        this.queue = queue;
    }

    @Override
    public void push(String url, ImageLoader.ImageListener imageListener) {
        this.imageLoader.get(url, imageListener);
    }

    @Override
    public void pause() {
        queue.stop();
    }

    @Override
    public void resume() {
        queue.start();
    }
}
