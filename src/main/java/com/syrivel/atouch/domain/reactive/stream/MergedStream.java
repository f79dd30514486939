/*
 * Concatenates two streams: the subscriber gets all of left's elements, then all of right's, and a
 * single completion after right completes.
 */
package com.syrivel.atouch.domain.reactive.stream;

import com.syrivel.atouch.domain.reactive.subscriber.Subscriber;
import com.syrivel.atouch.domain.reactive.subscriber.SubscriberDelegator;

class MergedStream<T> implements SubscribableStream<T> {

    private final SubscribableStream<T> left;
    private final SubscribableStream<T> right;

    MergedStream(SubscribableStream<T> left, SubscribableStream<T> right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public void subscribe(final Subscriber<T> subscriber) {
        this.left.subscribe(new SubscriberDelegator<T>(subscriber) {
            @Override
            public void onComplete() {
                // Right is subscribed only when left completes, so after an exception from left,
                // which SubscriberDelegator forwards, right never runs.
                MergedStream.this.right.subscribe(new SubscriberDelegator<T>(subscriber) {
                    @Override
                    public void onComplete() {
                        subscriber.onComplete();
                    }
                });
            }
        });
    }
}
