/*
 * Single entry point for building entry factories, hiding the package-private factory classes:
 * plain files, remote entries, or files wrapped so deletion updates an index.
 */
package com.syrivel.repository.entry;

import com.syrivel.repository.http.WebServiceWrapper;
import com.syrivel.repository.index.RepositoryIndex;

public class RepositoryEntryAbstractFactory {

	public EntryFactory newFileEntryFactory(String rootFolderAbsolutePath) {
		return new FileEntryFactory(rootFolderAbsolutePath);
	}

	public EntryFactory newRemoteEntryFactory(WebServiceWrapper webServiceWrapper) {
		return new RemoteEntryFactory(webServiceWrapper);
	}

	public EntryFactory newIndexedFileEntryFactory(String rootFolderAbsolutePath, RepositoryIndex index) {
		// The file factory is wrapped, so each file entry it yields also cleans up the index on
		// delete.
		return new IndexedEntryFactory(newFileEntryFactory(rootFolderAbsolutePath), index);
	}
}
