package com.syrivel.atouch.domain.reactive.stream;

import com.syrivel.atouch.domain.reactive.lambda.Accumulator;
import com.syrivel.atouch.domain.reactive.lambda.MapFunction;
import com.syrivel.atouch.domain.reactive.lambda.SelectFunction;
import com.syrivel.atouch.domain.reactive.subscriber.Subscriber;

import java.util.List;

/**
 * A stream with no elements that completes at once; every operator except merge yields another empty stream.
 */
class NullStream<T> implements Stream<T> {

    @Override
    public void subscribe(Subscriber<T> subscriber) {
        subscriber.onComplete();
    }

    @Override
    public Stream<T> select(SelectFunction<T> func) {
        return this;
    }

    @Override
    public <U> Stream<U> map(MapFunction<T, U> func) {
        return new NullStream<U>();
    }

    /**
     * Unlike AggregatedStream, emits no total at all, not even the accumulator's starting value.
     */
    @Override
    public <U> Stream<T> aggregate(Accumulator<T> acc) {
        return this;
    }

    @Override
    public Stream<List<T>> toList() {
        return new NullStream<List<T>>();
    }

    @Override
    public Stream<T> cache() {
        return this;
    }

    @Override
    public Stream<T> merge(Stream<T> stream) {
        // Merging onto an empty stream yields just the merged-in stream.
        return stream;
    }
}
