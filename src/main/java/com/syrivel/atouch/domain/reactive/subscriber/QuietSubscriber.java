/*
 * Base subscriber that prints exception stack traces and ignores completion, leaving only next to
 * implement.
 */
package com.syrivel.atouch.domain.reactive.subscriber;

public abstract class QuietSubscriber<T> implements Subscriber<T> {

    @Override
    public void onException(Exception e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
