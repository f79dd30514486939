/*
 * Maps one entry to another of the same type, as Collection.each applies it.
 */
package com.syrivel.android.common.collection;

public interface CollectionIterator<T> {

    T iterate(T entry);
}
