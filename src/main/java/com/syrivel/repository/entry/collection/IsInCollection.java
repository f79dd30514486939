/*
 * Tests membership by asking the held collection, so its current content decides the answer.
 */
package com.syrivel.repository.entry.collection;

import com.syrivel.repository.entry.RepositoryEntry;

/**
 * Applies to the entries the collection contains.
 */
class IsInCollection implements EntryPredicate {

    private final EntryCollection collection;

    IsInCollection(EntryCollection collection) {
        this.collection = collection;
    }

    @Override
    public boolean appliesTo(RepositoryEntry entry) {
        return collection.contains(entry);
    }
}
