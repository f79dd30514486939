/*
 * Decorates every entry from another factory with an IndexedEntryDecorator tied to one index,
 * passing the same key to both the inner factory and the decorator.
 */
package com.syrivel.repository.entry;

import com.syrivel.repository.index.RepositoryIndex;

class IndexedEntryFactory implements EntryFactory {
	private final EntryFactory decoratedFactory;
	private final RepositoryIndex index;


	IndexedEntryFactory(EntryFactory decoratedFactory, RepositoryIndex index) {
		this.decoratedFactory = decoratedFactory;
		this.index = index;
	}

	@Override
	public RepositoryEntry newEntry(String key, String hash) {
		return new IndexedEntryDecorator(decoratedFactory.newEntry(key, hash), index, key);
	}
}
