/*
 * Turns an entry key into a path under the root folder and returns a FileEntry for it; a key with
 * subfolders still yields an entry named by its base name.
 */
package com.syrivel.repository.entry;

import com.syrivel.common.util.file.FileUtil;

class FileEntryFactory implements EntryFactory {
	private final String rootFolderAbsolutePath;


	FileEntryFactory(String rootFolderAbsolutePath) {
		this.rootFolderAbsolutePath = rootFolderAbsolutePath;
	}

	@Override
	public RepositoryEntry newEntry(String entryKey, String hash) {
		final String fileAbsolutePath = FileUtil.concatFileName(rootFolderAbsolutePath, entryKey);
		return new FileEntry(fileAbsolutePath, hash);
	}
}
