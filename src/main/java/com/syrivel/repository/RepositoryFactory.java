/*
 * Assembles Repository instances by pairing an index, a writer and an entry factory from the three
 * sub-factories, then wrapping them in a RepositoryAggregate. File repositories keep an index file
 * and write under a root folder, read-only ones get the caller's entry factory and a writer that
 * is RepositoryWriter.NULL, and remote ones build all three parts around one shared web service
 * wrapper.
 */
package com.syrivel.repository;

import com.syrivel.common.util.file.FileUtil;
import com.syrivel.repository.entry.EntryFactory;
import com.syrivel.repository.entry.RepositoryEntryAbstractFactory;
import com.syrivel.repository.http.WebServiceWrapper;
import com.syrivel.repository.index.IndexStream;
import com.syrivel.repository.index.RepositoryIndex;
import com.syrivel.repository.index.RepositoryIndexFactory;
import com.syrivel.repository.writer.RepositoryWriter;
import com.syrivel.repository.writer.RepositoryWriterFactory;

public class RepositoryFactory {
	private final RepositoryWriterFactory writerFactory = new RepositoryWriterFactory();
	private final RepositoryEntryAbstractFactory entryAbstractFactory = new RepositoryEntryAbstractFactory();
	private final RepositoryIndexFactory indexFactory = new RepositoryIndexFactory();

	public Repository newFileRepository(String rootPath) {
		// Without an explicit path, the index lives in index.txt directly inside the root folder.
		return newFileRepository(rootPath, FileUtil.concatFileName(rootPath, "index.txt"));
	}

	public Repository newFileRepository(String rootPath, String indexFileAbsolutePath) {
		// The index is built first because the entry factory needs it, so entries it creates also
		// drop their key from this index when deleted.
		final RepositoryIndex index = indexFactory.newFileIndex(indexFileAbsolutePath);
		final RepositoryWriter writer = writerFactory.newFileWriter(rootPath);
		final EntryFactory entryFactory = entryAbstractFactory.newIndexedFileEntryFactory(rootPath, index);
		return new RepositoryAggregate(writer, entryFactory, index);
	}

	public Repository newReadOnlyRepository(EntryFactory entryFactory, IndexStream indexStream) {
		final RepositoryIndex index = indexFactory.newReadOnlyIndex(indexStream);
		// Entries come from the caller; only the index is built here, from the given stream.
		return new RepositoryAggregate(RepositoryWriter.NULL, entryFactory, index);
	}

	public Repository newRemoteRepository(WebServiceWrapper webServiceWrapper) {
		final RepositoryIndex index = indexFactory.newRemoteIndex(webServiceWrapper);
		final RepositoryWriter writer = writerFactory.newRemoteWriter(webServiceWrapper);
		final EntryFactory entryFactory = entryAbstractFactory.newRemoteEntryFactory(webServiceWrapper);
		return new RepositoryAggregate(writer, entryFactory, index);
	}
}
