/*
 * An entry that can be matched by name, can write its own content through a writer, and can remove
 * itself.
 */
package com.syrivel.repository.entry;

import com.syrivel.repository.writer.StorageWriter;

import java.io.IOException;

/**
 * One named piece of content of a repository.
 */
public interface RepositoryEntry {

    /**
     * @return true if the entry name matches one of the wildcards ('*' for any characters)
     */
    boolean nameMatchesWith(String[] wildcards);

    /**
     * Writes the entry content under its name with the writer.
     */
    void writeTo(StorageWriter writer) throws IOException;

    /**
     * Declares no exception, so a failure cannot be reported as a checked exception.
     */
    void delete();
}
