/*
 * Collects each element of the wrapped stream into a list and, on completion, emits that list as
 * one element followed by completion. An upstream that completes with no elements yields an empty
 * list.
 */
package com.syrivel.atouch.domain.reactive.stream;

import com.syrivel.atouch.domain.reactive.subscriber.Subscriber;

import java.util.ArrayList;
import java.util.List;

class ListStream<T> implements SubscribableStream<List<T>> {

    private final SubscribableStream<T> decoratedStream;

    ListStream(SubscribableStream<T> decoratedStream) {
        this.decoratedStream = decoratedStream;
    }

    @Override
    public void subscribe(final Subscriber<List<T>> subscriber) {
        decoratedStream.subscribe(new Subscriber<T>() {
            // A new list per subscription, so repeated subscribes never share contents; this same
            // list instance is handed downstream.
            private final ArrayList<T> elements = new ArrayList<T>();

            @Override
            public void next(T t) {
                elements.add(t);
            }

            @Override
            public void onException(Exception e) {
                subscriber.onException(e);
            }

            @Override
            public void onComplete() {
                subscriber.next(elements);
                subscriber.onComplete();
            }
        });
    }
}
