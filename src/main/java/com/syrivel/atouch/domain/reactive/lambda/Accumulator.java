/*
 * Contract for folding values one at a time into a running total, read back through total().
 */
package com.syrivel.atouch.domain.reactive.lambda;

/**
 * Folds values into a total.
 */
public interface Accumulator<T> {

    /**
     * The accumulator holding the total with the value added.
     */
    Accumulator<T> add(T value);

    T total();
}
