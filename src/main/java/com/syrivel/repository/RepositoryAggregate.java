/*
 * Delegates each Repository call to one of its three parts. find reads through the index, and push
 * goes through the writer. Both decorateWriterWith and indexWriter change that one shared writer,
 * so they affect every later push and must be called before pushing.
 */
package com.syrivel.repository;

import com.syrivel.repository.entry.EntryFactory;
import com.syrivel.repository.entry.RepositoryEntry;
import com.syrivel.repository.entry.collection.EntryCollection;
import com.syrivel.repository.index.RepositoryIndex;
import com.syrivel.repository.writer.RepositoryWriter;
import com.syrivel.repository.writer.StorageWriterDecorator;

import java.io.IOException;

/**
 * A repository made of a writer, an entry factory and an index.
 */
class RepositoryAggregate implements Repository {

    private final RepositoryWriter writer;
    private final EntryFactory entryFactory;
    private final RepositoryIndex index;

    RepositoryAggregate(RepositoryWriter writer, EntryFactory entryFactory, RepositoryIndex index) {
        this.writer = writer;
        this.entryFactory = entryFactory;
        this.index = index;
    }

    @Override
    public EntryCollection find() {
        // The index is loaded on every call, and its keys and hashes become entries through the
        // entry factory.
        return index.load().asEntries(entryFactory);
    }

    @Override
    public void push(RepositoryEntry entry) throws IOException {
        // The entry writes itself, so any decoration or indexing set on the writer applies to it.
        entry.writeTo(writer);
    }

    @Override
    public Repository decorateWriterWith(StorageWriterDecorator decorator) {
        // Returns this so the calls can be chained when the repository is built.
        writer.decorateWith(decorator);
        return this;
    }

    @Override
    public Repository indexWriter() {
        // Connects the writer to this repository's own index, so pushed keys go into the same
        // index that find reads.
        writer.indexWith(index);
        return this;
    }
}
