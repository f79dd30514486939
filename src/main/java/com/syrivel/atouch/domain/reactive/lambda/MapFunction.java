/*
 * Contract for turning one value of type X into a value of type Y.
 */
package com.syrivel.atouch.domain.reactive.lambda;

public interface MapFunction<X, Y> {

    Y map(X value);
}
