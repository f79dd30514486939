/*
 * Holds a chain of storage writers that grows at the outer end, and write enters at the outermost
 * layer.
 */
package com.syrivel.repository.writer;

import com.syrivel.repository.index.RepositoryIndex;

import java.io.IOException;
import java.io.InputStream;

class WriterAggregate implements RepositoryWriter {

    private StorageWriter storageWriter;

    WriterAggregate(StorageWriter storageWriter) {
        this.storageWriter = storageWriter;
    }

    @Override
    public RepositoryWriter indexWith(RepositoryIndex index) {
        // Each call wraps the current chain, so the layer added last runs first. If indexWith is
        // called last, the hash covers the stream exactly as the caller passed it.
        storageWriter = new IndexedWriterDecorator(index, storageWriter);
        return this;
    }

    @Override
    public RepositoryWriter decorateWith(StorageWriterDecorator decorator) {
        storageWriter = decorator.decorate(storageWriter);
        return this;
    }

    @Override
    public void write(String key, InputStream valueStream) throws IOException {
        storageWriter.write(key, valueStream);
    }

}
