/*
 * Objects are created from untyped params, so callers and the implementation must agree on their
 * order and types.
 */
package com.syrivel.infrastructure.android.memory;

/**
 * Creates the objects of a Pool when no free one is left.
 */
public interface IPoolObjectFactory<T> {

	T createObject(Object... params);
}
