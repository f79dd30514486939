/*
 * Puts a thread check in front of the inherited synchronous delivery. push compares the calling
 * thread's looper with the handler's, then either delivers inline or posts a Runnable that calls
 * the inherited push later.
 */
package com.syrivel.infrastructure.android.utils;

import android.os.Handler;
import android.os.Looper;

import com.syrivel.common.event.Event;
import com.syrivel.common.event.EventListener;

/**
 * EventBus whose listeners are notified on the thread of the given handler: an event pushed on
 * that thread is delivered at once, before push returns; an event pushed from another thread is
 * posted to the handler.
 */
public class HandlerEventBus extends AndroidEventBus {

    private final Handler handler;

    public HandlerEventBus(Handler handler) {
        this.handler = handler;
    }

    @Override
    public <T extends EventListener> void push(final Event<T> event) {
        if (Looper.myLooper() == handler.getLooper()) {
            super.push(event);
        } else {
            // Posted delivery runs after push has returned, so the caller cannot assume listeners
            // have seen the event; posted events run on the handler thread in post order.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HandlerEventBus.super.push(event);
                }
            });
        }
    }
}
