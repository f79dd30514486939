/*
 * Folds each element of the wrapped stream into an accumulator and, once that stream completes,
 * passes the single total downstream, followed by completion. Exceptions go straight through, and
 * no element is forwarded before completion.
 */
package com.syrivel.atouch.domain.reactive.stream;

import com.syrivel.atouch.domain.reactive.lambda.Accumulator;
import com.syrivel.atouch.domain.reactive.subscriber.Subscriber;

class AggregatedStream<T> implements SubscribableStream<T> {

    private final Accumulator<T> accumulator;
    private final SubscribableStream<T> decoratedStream;

    public AggregatedStream(Accumulator<T> accumulator, SubscribableStream<T> decoratedStream) {
        this.accumulator = accumulator;
        this.decoratedStream = decoratedStream;
    }

    @Override
    public void subscribe(final Subscriber<T> subscriber) {
        decoratedStream.subscribe(new Subscriber<T>() {
            // Each subscription starts from the constructor's accumulator and keeps whatever add
            // returns, so the running value is held per subscription.
            private Accumulator<T> tempAccumulator = accumulator;

            @Override
            public void next(T t) {
                tempAccumulator = tempAccumulator.add(t);
            }

            @Override
            public void onException(Exception e) {
                subscriber.onException(e);
            }

            @Override
            public void onComplete() {
                subscriber.next(tempAccumulator.total());
                subscriber.onComplete();
            }
        });
    }
}
