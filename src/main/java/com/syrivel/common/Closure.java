/*
 * Callback that takes one typed value and returns nothing.
 */
package com.syrivel.common;

/**
 * A block of code run on one value.
 */
public interface Closure<T> {

    void execute(T value);
}
