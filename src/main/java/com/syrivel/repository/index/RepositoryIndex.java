/*
 * Maps each key to the hash of its content. It can be loaded, changed, walked or turned into
 * entries.
 */
package com.syrivel.repository.index;

import com.syrivel.repository.entry.EntryFactory;
import com.syrivel.repository.entry.collection.EntryCollection;

/**
 * Maps the keys of a repository to the hashes of their content.
 */
public interface RepositoryIndex {

    void put(String key, String hash);

    void delete(String key);

    EntryCollection asEntries(EntryFactory entryFactory);

    RepositoryIndex load();

    /**
     * Passes each pair to the iterator.
     */
    void each(Iterator it);

    /**
     * Receives each key of the index with its hash.
     */
    interface Iterator {

        void iterate(String key, String hash);
    }
}
