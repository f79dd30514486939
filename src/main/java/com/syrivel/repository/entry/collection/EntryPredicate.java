/*
 * A test on one entry, used to select entries from a collection.
 */
package com.syrivel.repository.entry.collection;

import com.syrivel.repository.entry.RepositoryEntry;

public interface EntryPredicate {

    boolean appliesTo(RepositoryEntry entry);
}
