/*
 * Generic contract for turning one object of type T into another.
 */
package com.syrivel.atouch.infrastructure.runtime;

/**
 * Plugin contract: transforms (usually wraps) an object of type T.
 */
public interface ObjectDecorator<T> {

    T decorate(T objectToDecorate);
}
