/*
 * A collection interface whose methods return a collection, so selections, iteration and pushes
 * can be chained.
 */
package com.syrivel.repository.entry.collection;

import com.syrivel.common.Closure;
import com.syrivel.repository.Storage;
import com.syrivel.repository.entry.RepositoryEntry;

import java.io.IOException;

/**
 * A collection of entries; selections return new collections.
 */
public interface EntryCollection {

    /**
     * Returns a collection, so several add calls can be chained.
     */
    EntryCollection add(RepositoryEntry entry);

    <T> T as(EntryCollectionFactory<T> factory);

    EntryCollection find(EntryPredicate predicate);

    EntryCollection namedLike(String... wildcards);

    EntryCollection notIn(EntryCollection collection);

    /**
     * Runs the closure on each entry and returns a collection for further chaining.
     */
    EntryCollection iterate(Closure<RepositoryEntry> closure);

    boolean contains(RepositoryEntry entry);

    EntryCollection addAll(EntryCollection collection);

    EntryCollection delete();

    /**
     * Pushes each entry to the storage. An IOException from a push stops the chain.
     */
    EntryCollection pushTo(Storage storage) throws IOException;
}
