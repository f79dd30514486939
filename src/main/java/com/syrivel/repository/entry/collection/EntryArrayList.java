/*
 * Keeps repository entries in insertion order and offers filtering, set difference, bulk deletion
 * and pushing to storage. Filters run through find with an EntryPredicate and always return a new
 * list, leaving this one unchanged. Membership tests go through entry equals, which compares name
 * and hash, so entries from different sources with the same name and hash count as the same.
 */
package com.syrivel.repository.entry.collection;

import com.syrivel.common.Closure;
import com.syrivel.repository.Storage;
import com.syrivel.repository.entry.RepositoryEntry;

import java.io.IOException;
import java.util.ArrayList;

public class EntryArrayList implements EntryCollection {
    private final ArrayList<RepositoryEntry> entries = new ArrayList<RepositoryEntry>();


    @Override
    public EntryCollection add(RepositoryEntry entry) {
        entries.add(entry);
        return this;
    }

    @Override
    public <T> T as(EntryCollectionFactory<T> factory) {
        return factory.create(this);
    }

    @Override
    public EntryCollection find(EntryPredicate predicate) {
        // A fresh list is returned, empty when nothing matches, so chained filters never alter the
        // source.
        final EntryArrayList selectedEntries = new EntryArrayList();
        for (RepositoryEntry entry : entries) {
            if (predicate.appliesTo(entry)) {
                selectedEntries.add(entry);
            }
        }
        return selectedEntries;
    }

    @Override
    public EntryCollection namedLike(String... wildcards) {
        return find(new HasName(wildcards));
    }

    @Override
    public EntryCollection notIn(EntryCollection collection) {
        // Keeps entries with no equal entry in the given collection; an entry in both with the
        // same name but a different hash is kept.
        return find(new InvertedPredicate(new IsInCollection(collection)));
    }

    @Override
    public EntryCollection iterate(Closure<RepositoryEntry> closure) {
        for (RepositoryEntry entry : entries) {
            closure.execute(entry);
        }
        return this;
    }

    @Override
    public boolean contains(RepositoryEntry entry) {
        return entries.contains(entry);
    }

    @Override
    public EntryCollection addAll(EntryCollection collection) {
        // Entries are appended one by one with no duplicate check, so an entry already present
        // appears twice.
        collection.iterate(new Closure<RepositoryEntry>() {
            @Override
            public void execute(RepositoryEntry repositoryEntry) {
                add(repositoryEntry);
            }
        });
        return this;
    }

    @Override
    public EntryCollection delete() {
        // Entries stay in the list after deletion, so the returned collection still lists them.
        for (RepositoryEntry entry : entries) {
            entry.delete();
        }
        return this;
    }

    @Override
    public EntryCollection pushTo(Storage storage) throws IOException {
        // An IOException stops the loop, leaving entries before it already pushed and the rest
        // not.
        for (RepositoryEntry entry : entries) {
            storage.push(entry);
        }
        return this;
    }
}
