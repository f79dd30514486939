/*
 * Converts a collection into another type through as, which keeps the chain going.
 */
package com.syrivel.repository.entry.collection;

/**
 * Turns an entry collection into another type.
 */
public interface EntryCollectionFactory<T> {

    T create(EntryCollection collection);
}
