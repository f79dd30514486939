/*
 * Holds image requests instead of loading them, and on resume hands every held request to another
 * strategy. pause() does nothing here, because holding requests is this strategy's only job.
 */
package com.syrivel.atouch.infrastructure.android.image.strategy;

import android.util.Pair;

import com.android.volley.toolbox.ImageLoader;

import java.util.Stack;

public class PutOnPendingRequestOnPauseStrategy implements ImageLoaderStrategy {
    private Stack<Pair<String, ImageLoader.ImageListener>> pendingRequest;
    private ImageLoaderStrategy onResumeRequestDestination;

    public PutOnPendingRequestOnPauseStrategy(ImageLoaderStrategy onResumeRequestDestination) {
        this.pendingRequest = new Stack<Pair<String, ImageLoader.ImageListener>>();
        this.onResumeRequestDestination = onResumeRequestDestination;
    }
    @Override
    public void push(String url, ImageLoader.ImageListener imageListener) {
        // Nothing is loaded here, and the stack has no size limit.
        this.pendingRequest.push(new Pair<String, ImageLoader.ImageListener>(url, imageListener));
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
        // The stack is drained last in, first out, so the newest request is forwarded first:
        // pushing A, B, C yields C, B, A.
        while (!this.pendingRequest.empty()) {
            Pair<String, ImageLoader.ImageListener> request = this.pendingRequest.pop();
            this.onResumeRequestDestination.push(request.first, request.second);
        }
    }
}
