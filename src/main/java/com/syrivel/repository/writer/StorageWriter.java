/*
 * The write target used by entries, downloads and decorators.
 */
package com.syrivel.repository.writer;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stores the content of a stream under a key.
 */
public interface StorageWriter {

    /**
     * Stores the stream's bytes under the key.
     */
    void write(String key, InputStream valueStream) throws IOException;
}
