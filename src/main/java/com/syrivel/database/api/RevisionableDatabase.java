package com.syrivel.database.api;

import com.syrivel.database.api.exception.DatabaseException;

import java.io.InputStream;

/**
 * A database updated by revisions: streams of SQL statements (see DatabaseRevisionsStreamReader).
 */
public interface RevisionableDatabase {

    /**
     * Runs every statement of the stream.
     */
    void applyRevisions(InputStream revisionStream) throws DatabaseException;

    /**
     * The id of the last revision applied, "0" when none.
     */
    String resolveRevisionId() throws DatabaseException;
}
