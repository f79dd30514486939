/*
 * A writer contract whose layers can be added in place, with decorateWith and indexWith returning
 * a writer for chaining. NULL returns itself from both and discards every write, so an index given
 * to it never receives entries.
 */
package com.syrivel.repository.writer;

import com.syrivel.repository.index.RepositoryIndex;

import java.io.IOException;
import java.io.InputStream;

public interface RepositoryWriter extends StorageWriter {

    public static final RepositoryWriter NULL = new RepositoryWriter() {
        @Override
        public RepositoryWriter indexWith(RepositoryIndex index) {
            return this;
        }

        @Override
        public RepositoryWriter decorateWith(StorageWriterDecorator decorator) {
            return this;
        }

        @Override
        public void write(String key, InputStream valueStream) throws IOException {
            // no-op
        }
    };

    RepositoryWriter decorateWith( StorageWriterDecorator decorator );
    RepositoryWriter indexWith( RepositoryIndex index );

}
