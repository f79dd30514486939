/*
 * Composable stream interface whose operators return further Stream values, so filtering, mapping,
 * folding, collecting, caching and concatenation can be chained before a final subscribe.
 */
package com.syrivel.atouch.domain.reactive.stream;

import com.syrivel.atouch.domain.reactive.lambda.Accumulator;
import com.syrivel.atouch.domain.reactive.lambda.MapFunction;
import com.syrivel.atouch.domain.reactive.lambda.SelectFunction;

import java.util.List;

public interface Stream<T> extends SubscribableStream<T> {
    Stream<T> select(SelectFunction<T> func);

    <U> Stream<U> map(MapFunction<T, U> func);

    <U> Stream<T> aggregate(Accumulator<T> acc);

    Stream<List<T>> toList();

    Stream<T> cache();

    Stream<T> merge(Stream<T> stream);
}
