/*
 * Contract for filtering values, one value at a time.
 */
package com.syrivel.atouch.domain.reactive.lambda;

public interface SelectFunction<T> {

    /**
     * True to keep the value.
     */
    boolean select(T value);
}
