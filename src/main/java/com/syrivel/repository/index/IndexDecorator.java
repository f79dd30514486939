/*
 * Wraps an index so that changes are persisted and loading pulls from a reader. put and delete
 * first change the wrapped index and then pass the whole wrapped index to the writer. load fills
 * the wrapped index through the reader, and asEntries and each go straight to the wrapped index.
 */
package com.syrivel.repository.index;

import com.syrivel.repository.entry.EntryFactory;
import com.syrivel.repository.entry.collection.EntryCollection;
import com.syrivel.repository.index.reader.IndexReader;
import com.syrivel.repository.index.writer.IndexWriter;

class IndexDecorator implements RepositoryIndex {

    private final RepositoryIndex decoratedIndex;
    private final IndexWriter indexWriter;
    private final IndexReader indexReader;

    IndexDecorator(RepositoryIndex decoratedIndex,
                   IndexWriter indexWriter,
                   IndexReader indexReader) {
        super();
        this.decoratedIndex = decoratedIndex;
        this.indexWriter = indexWriter;
        this.indexReader = indexReader;
    }

    @Override
    public void put(String key, String hash) {
        decoratedIndex.put(key, hash);

        // The write comes after the change so the persisted form includes it, and it covers every
        // entry, not only the changed key.
        indexWriter.write(decoratedIndex);
    }

    @Override
    public void delete(String key) {
        decoratedIndex.delete(key);

        indexWriter.write(decoratedIndex);
    }

    @Override
    public EntryCollection asEntries(EntryFactory entryFactory) {
        return decoratedIndex.asEntries(entryFactory);
    }

    @Override
    public RepositoryIndex load() {
        // The reader calls put on the wrapped index, not on this decorator, so loading never
        // triggers a write back to the same file.
        indexReader.read(decoratedIndex);
        return this;
    }


    @Override
    public void each(Iterator it) {
        // For the HashedIndex the factory supplies, load returns itself without reading, so this
        // walks memory and does not call the reader again.
        decoratedIndex.load().each(it);
    }

}
