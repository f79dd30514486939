/*
 * Minimal push source: subscribe starts delivering elements to the given subscriber.
 */
package com.syrivel.atouch.domain.reactive.stream;

import com.syrivel.atouch.domain.reactive.subscriber.Subscriber;

public interface SubscribableStream<T> {
    void subscribe(Subscriber<T> subscriber);
}
