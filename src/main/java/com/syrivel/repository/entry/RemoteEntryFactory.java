/*
 * Builds a RemoteEntry for each key and hash, all sharing the one web service wrapper given here.
 */
package com.syrivel.repository.entry;

import com.syrivel.repository.http.WebServiceWrapper;

class RemoteEntryFactory implements EntryFactory {
	private final WebServiceWrapper webServiceWrapper;


	RemoteEntryFactory(WebServiceWrapper webServiceWrapper) {
		this.webServiceWrapper = webServiceWrapper;
	}

	@Override
	public RepositoryEntry newEntry(String key, String hash) {
		return new RemoteEntry(key, hash, webServiceWrapper);
	}
}
