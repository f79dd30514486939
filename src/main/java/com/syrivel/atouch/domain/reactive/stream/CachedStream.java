/*
 * Records the wrapped stream's elements as it forwards them, then replays them from memory. A
 * subscription that finds the record empty subscribes upstream and records each element. Later
 * subscriptions get the recorded elements and completion without touching the wrapped stream. An
 * upstream exception clears the record, so the next subscriber goes upstream again.
 */
package com.syrivel.atouch.domain.reactive.stream;

import com.syrivel.atouch.domain.reactive.subscriber.Subscriber;

import java.util.ArrayList;

class CachedStream<T> implements SubscribableStream<T> {

    private final ArrayList<T> elements = new ArrayList<T>();

    private final SubscribableStream<T> decoratedStream;

    public CachedStream(SubscribableStream<T> decoratedStream) {
        this.decoratedStream = decoratedStream;
    }

    @Override
    public void subscribe(final Subscriber<T> subscriber) {
        // An upstream that completed with no elements leaves the record empty, so every later
        // subscribe goes upstream again.
        if (!this.elements.isEmpty()) {
            emitCachedElements(subscriber);
            subscriber.onComplete();
        } else {
            delegateSubscriptionToDecoratedStream(subscriber);
        }
    }

    private void emitCachedElements(final Subscriber<T> subscriber) {
        for (T element : this.elements) {
            subscriber.next(element);
        }
    }

    private void delegateSubscriptionToDecoratedStream(final Subscriber<T> subscriber) {
        decoratedStream.subscribe(new Subscriber<T>() {

            @Override
            public void next(T t) {
                elements.add(t);
                subscriber.next(t);
            }

            @Override
            public void onException(Exception e) {
                elements.clear();
                subscriber.onException(e);
            }

            @Override
            public void onComplete() {
                subscriber.onComplete();
            }
        });
    }
}
