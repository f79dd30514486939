/*
 * Wraps another predicate and negates its answer, for use by selections such as notIn.
 */
package com.syrivel.repository.entry.collection;

import com.syrivel.repository.entry.RepositoryEntry;

/**
 * Applies to the entries the inverted predicate does not apply to.
 */
class InvertedPredicate implements EntryPredicate {

    private final EntryPredicate invertedPredicate;

    InvertedPredicate(EntryPredicate invertedPredicate) {
        this.invertedPredicate = invertedPredicate;
    }

    @Override
    public boolean appliesTo(RepositoryEntry entry) {
        return !invertedPredicate.appliesTo(entry);
    }
}
