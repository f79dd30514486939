/*
 * Forwards only the elements of the wrapped stream for which the select function returns true, and
 * passes exceptions and completion through unchanged. The predicate runs once per element, in the
 * order the wrapped stream emits them. Each subscribe call builds a new wrapping subscriber.
 */
package com.syrivel.atouch.domain.reactive.stream;

import com.syrivel.atouch.domain.reactive.lambda.SelectFunction;
import com.syrivel.atouch.domain.reactive.subscriber.Subscriber;

class FilteredStream<T> implements SubscribableStream<T> {

    private final SubscribableStream<T> decoratedStream;
    private final SelectFunction<T> func;

    public FilteredStream(SubscribableStream<T> decoratedStream, SelectFunction<T> func) {
        this.decoratedStream = decoratedStream;
        this.func = func;
    }

    @Override
    public void subscribe(final Subscriber<T> subscriber) {
        decoratedStream.subscribe(new Subscriber<T>() {
            @Override
            public void next(T t) {
                // Rejected elements are dropped without any signal downstream.
                if (func.select(t)) {
                    subscriber.next(t);
                }
            }

            @Override
            public void onException(Exception e) {
                subscriber.onException(e);
            }

            @Override
            public void onComplete() {
                subscriber.onComplete();
            }
        });
    }
}
