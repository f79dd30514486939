/*
 * Fills an index in place from wherever that index is stored.
 */
package com.syrivel.repository.index.reader;

import com.syrivel.repository.index.RepositoryIndex;

/**
 * Fills an index from its stored form.
 */
public interface IndexReader {

    void read(RepositoryIndex index);
}
