/*
 * Transforms each element of the wrapped stream with the map function and forwards the result,
 * passing exceptions and completion through as they come. The element type changes from X to Y,
 * and the function is applied in emission order.
 */
package com.syrivel.atouch.domain.reactive.stream;

import com.syrivel.atouch.domain.reactive.lambda.MapFunction;
import com.syrivel.atouch.domain.reactive.subscriber.Subscriber;

class MappedStream<X, Y> implements SubscribableStream<Y> {

    private final SubscribableStream<X> decoratedStream;
    private final MapFunction<X, Y> func;

    public MappedStream(SubscribableStream<X> decoratedStream, MapFunction<X, Y> func) {
        this.decoratedStream = decoratedStream;
        this.func = func;
    }

    @Override
    public void subscribe(final Subscriber<Y> subscriber) {
        decoratedStream.subscribe(new Subscriber<X>() {

            @Override
            public void next(X t) {
                // Anything the function throws is not caught here and propagates out of next to
                // whoever emitted the element.
                Y mapped = func.map(t);
                subscriber.next(mapped);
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
