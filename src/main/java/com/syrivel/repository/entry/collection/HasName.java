/*
 * Selects entries by name. The entry does the matching itself, with the wildcards given here.
 */
package com.syrivel.repository.entry.collection;

import com.syrivel.repository.entry.RepositoryEntry;

/**
 * Applies to the entries whose name matches one of the wildcards.
 */
class HasName implements EntryPredicate {

    private final String[] wildcards;

    HasName(String[] wildcards) {
        this.wildcards = wildcards;
    }

    @Override
    public boolean appliesTo(RepositoryEntry entry) {
        return entry.nameMatchesWith(wildcards);
    }
}
