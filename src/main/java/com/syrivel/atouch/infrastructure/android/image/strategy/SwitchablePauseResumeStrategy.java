/*
 * Sends each push to one of two strategies, starting with the not-paused one. pause() and resume()
 * swap the target and pass the call on to both strategies.
 */
package com.syrivel.atouch.infrastructure.android.image.strategy;

import com.android.volley.toolbox.ImageLoader;

public class SwitchablePauseResumeStrategy implements ImageLoaderStrategy {
    private ImageLoaderStrategy pausedStrategy;
    private ImageLoaderStrategy notPausedStrategy;
    private ImageLoaderStrategy currentStrategy;

    public SwitchablePauseResumeStrategy(ImageLoaderStrategy pausedStrategy, ImageLoaderStrategy notPausedStrategy) {
        this.pausedStrategy = pausedStrategy;
        this.notPausedStrategy = notPausedStrategy;
        this.currentStrategy = this.notPausedStrategy;
    }



    @Override
    public void push(String url, ImageLoader.ImageListener imageListener) {
        this.currentStrategy.push(url, imageListener);
    }

    @Override
    public void pause() {
        // The target switches before the inner strategies pause, so requests pushed from now on
        // are held.
        this.currentStrategy = pausedStrategy;
        notPausedStrategy.pause();
        pausedStrategy.pause();
    }

    @Override
    public void resume() {
        this.currentStrategy = this.notPausedStrategy;
        // Held requests are replayed before the not-paused strategy resumes, so in the facade they
        // enter the Volley queue just before it restarts.
        pausedStrategy.resume();
        notPausedStrategy.resume();
    }
}
