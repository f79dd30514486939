/*
 * Receives a stream's elements through next, failures through onException and the end through
 * onComplete.
 */
package com.syrivel.atouch.domain.reactive.subscriber;

public interface Subscriber<T> {
    void next(T t);

    void onException(Exception e);

    void onComplete();
}
