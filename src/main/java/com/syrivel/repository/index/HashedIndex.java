/*
 * In-memory map from key to hash that backs each index the factory builds. A put on an existing
 * key replaces its hash, and a delete of an absent key changes nothing. Both asEntries and each
 * walk the map in HashMap order, which is not sorted. There is nothing to read, so load returns
 * the same instance.
 */
package com.syrivel.repository.index;

import com.syrivel.repository.entry.EntryFactory;
import com.syrivel.repository.entry.RepositoryEntry;
import com.syrivel.repository.entry.collection.EntryArrayList;
import com.syrivel.repository.entry.collection.EntryCollection;

import java.util.HashMap;
import java.util.Map;

class HashedIndex implements RepositoryIndex {

    private final HashMap<String, String> hashByFileName = new HashMap<>();

    @Override
    public void put(String key, String hash) {
        hashByFileName.put(key, hash);
    }

    @Override
    public void delete(String key) {
        hashByFileName.remove(key);
    }

    @Override
    public EntryCollection asEntries(EntryFactory entryFactory) {
        EntryArrayList entries = new EntryArrayList();

        for (Map.Entry<String, String> entry : hashByFileName.entrySet()) {
            // Each call builds a new list, so later puts or deletes do not show up in a collection
            // already returned.
            RepositoryEntry repositoryEntry = entryFactory.newEntry(entry.getKey(),entry.getValue());
            entries.add(repositoryEntry);
        }

        return entries;
    }

    @Override
    public RepositoryIndex load() {
        return this;
    }

    @Override
    public void each(Iterator it) {
        for (Map.Entry<String, String> entry : hashByFileName.entrySet()) {
            it.iterate(entry.getKey(), entry.getValue());
        }
    }

}
