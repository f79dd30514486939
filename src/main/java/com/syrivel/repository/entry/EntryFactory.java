/*
 * Turns an index line, a key and a hash, into an entry object.
 */
package com.syrivel.repository.entry;

/**
 * Creates the entry stored under a key with the given hash.
 */
public interface EntryFactory {

    RepositoryEntry newEntry(String key, String hash);
}
