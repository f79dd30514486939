/*
 * Base for entries identified by a name and a content hash, supplying wildcard name matching plus
 * equality and hashing based on both values.
 */
package com.syrivel.repository.entry;

import com.syrivel.common.util.file.FileUtil;

abstract class AbstractEntry implements RepositoryEntry {
	private final String name;
	private final String hash;


	protected AbstractEntry(String name, String hash) {
		this.name = name;
		this.hash = hash;
	}

	protected String name() {
		return name;
	}

	protected String hash() {
		return hash;
	}

	@Override
	public boolean nameMatchesWith(String[] wildcards) {
		return FileUtil.fileNameMatch(name, wildcards);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof RepositoryEntry))
			return false;

		// Other RepositoryEntry types, such as IndexedEntryDecorator, get to decide; that
		// decorator forwards to its wrapped entry, so it and a plain entry with the same name and
		// hash compare equal from either side.
		if (!(o instanceof AbstractEntry)) {
			RepositoryEntry that = (RepositoryEntry) o;
			return that.equals(this);
		}

		AbstractEntry that = (AbstractEntry) o;

		if (!hash.equals(that.hash))
			return false;
		if (!name.equals(that.name))
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Built from the same two fields as equals, so equal entries always hash alike.
		int result = name.hashCode();
		result = 31 * result + hash.hashCode();
		return result;
	}
}
