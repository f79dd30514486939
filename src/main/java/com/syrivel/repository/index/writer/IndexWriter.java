/*
 * Saves a complete index in one call.
 */
package com.syrivel.repository.index.writer;

import com.syrivel.repository.index.RepositoryIndex;

/**
 * Stores a whole index.
 */
public interface IndexWriter {

    /**
     * Null object that stores nothing.
     */
    IndexWriter NULL = new IndexWriter() {
        // Does nothing, so callers can always call write without checking for a writer.
        @Override
        public void write(RepositoryIndex index) {
            // no-op
        }
    };

    void write(RepositoryIndex index);
}
