/*
 * Adapts any SubscribableStream into the full Stream API. subscribe hands the subscriber straight
 * to the wrapped source. Each operator wraps this delegator in the matching decorator and then in
 * a new delegator, so chained calls build a nested pipeline that does nothing until subscribe is
 * called.
 */
package com.syrivel.atouch.domain.reactive.stream;

import com.syrivel.atouch.domain.reactive.lambda.Accumulator;
import com.syrivel.atouch.domain.reactive.lambda.MapFunction;
import com.syrivel.atouch.domain.reactive.lambda.SelectFunction;
import com.syrivel.atouch.domain.reactive.subscriber.Subscriber;

import java.util.List;

class StreamDelegator<T> implements Stream<T> {

    private final SubscribableStream<T> delegatedStream;

    StreamDelegator(SubscribableStream<T> delegatedStream) {
        this.delegatedStream = delegatedStream;
    }

    @Override
    public void subscribe(Subscriber<T> subscriber) {
        delegatedStream.subscribe(subscriber);
    }

    @Override
    public Stream<T> select(SelectFunction<T> func) {
        return new StreamDelegator<T>(new FilteredStream<T>(this, func));
    }

    @Override
    public <U> Stream<U> map(MapFunction<T, U> func) {
        return new StreamDelegator<U>(new MappedStream<T, U>(this, func));
    }

    @Override
    public <U> Stream<T> aggregate(Accumulator<T> acc) {
        return new StreamDelegator<T>(new AggregatedStream<T>(acc, this));
    }

    @Override
    public Stream<List<T>> toList() {
        return new StreamDelegator<List<T>>(new ListStream<T>(this));
    }

    @Override
    public Stream<T> cache() {
        // Caching lives only in the returned stream; subscribing to this delegator again still
        // reaches the original source.
        return new StreamDelegator<T>(new CachedStream<T>(this));
    }

    @Override
    public Stream<T> merge(Stream<T> stream) {
        return new StreamDelegator<T>(new MergedStream<T>(this, stream));
    }
}
