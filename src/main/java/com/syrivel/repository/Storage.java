/*
 * The smallest write target: it only accepts entries, and an I/O failure surfaces to the caller.
 */
package com.syrivel.repository;

import com.syrivel.repository.entry.RepositoryEntry;

import java.io.IOException;

/**
 * A place entries can be pushed to.
 */
public interface Storage {

    void push(RepositoryEntry entry) throws IOException;
}
