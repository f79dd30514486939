/*
 * Declares a chainable collection: each, select, add, remove and removeAll all return a
 * Collection, so calls can be strung together, and asList exposes the entries as a java.util.List.
 */
package com.syrivel.android.common.collection;

import java.util.List;

public interface Collection<T> extends Iterable<T> {

    /**
     * A new collection holding the iterator's result for each entry.
     */
    Collection<T> each(CollectionIterator<T> iterator);

    /**
     * A new collection holding the entries the predicate applies to.
     */
    Collection<T> select(Predicate<T> predicate);

    boolean isEmpty();

    Collection<T> add(T entry);

    Collection<T> remove(T entry);

    Collection<T> removeAll(Predicate<T> predicate);

    List<T> asList();
}
