/*
 * Wraps another entry so that deleting it also removes its key from a RepositoryIndex; writing and
 * name matching go straight to the wrapped entry.
 */
package com.syrivel.repository.entry;

import com.syrivel.repository.index.RepositoryIndex;
import com.syrivel.repository.writer.StorageWriter;

import java.io.IOException;

class IndexedEntryDecorator implements RepositoryEntry {
	private final RepositoryEntry decoratedEntry;
	private final RepositoryIndex index;
	private final String key;


	IndexedEntryDecorator(RepositoryEntry decoratedEntry, RepositoryIndex index, String key) {
		this.decoratedEntry = decoratedEntry;
		this.index = index;
		this.key = key;
	}


	@Override
	public boolean nameMatchesWith(String[] wildcards) {
		return decoratedEntry.nameMatchesWith(wildcards);
	}

	@Override
	public void writeTo(StorageWriter writer) throws IOException {
		decoratedEntry.writeTo(writer);
	}

	@Override
	public void delete() {
		// The index entry is removed before the underlying entry, keyed by the original key rather
		// than the entry's name.
		index.delete(key);
		decoratedEntry.delete();
	}


	@Override
	public int hashCode() {
		// Forwarding hashCode and equals makes the decorator indistinguishable from its wrapped
		// entry in collection lookups such as contains and notIn.
		return decoratedEntry.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return decoratedEntry.equals(obj);
	}
}
