/*
 * Base for SQLite databases that track a revision id. Revisions are replayed from a stream inside
 * one transaction, and the current id is read from the synced_revision table. Subclasses supply
 * the transaction runner and a single-value query primitive.
 */
package com.syrivel.database.api;

import com.syrivel.database.api.exception.DatabaseException;
import com.syrivel.database.api.exception.DatabaseQueryException;
import com.syrivel.database.api.revision.DatabaseRevisionsStreamReader;

import java.io.InputStream;

public abstract class SQLiteAbstractDatabase implements RevisionableDatabase {

    @Override
    public void applyRevisions(InputStream revisionStream) throws DatabaseException {
        DatabaseRevisionsStreamReader streamReader = new DatabaseRevisionsStreamReader(revisionStream);
        execTransactionally(streamReader);
    }

    @Override
    public String resolveRevisionId() throws DatabaseException {
        // "0" means the synced_revision table does not exist yet, so no revision has been applied.
        return isDatabaseEmpty() ? "0" : execForString("SELECT id FROM synced_revision");
    }

    private boolean isDatabaseEmpty() throws DatabaseQueryException {
        // Counts schema entries named synced_revision, and the count comes back as the string "0"
        // when the table is absent.
        String exist = execForString("SELECT COUNT(*) FROM sqlite_master where name LIKE \"synced_revision\"");
        return "0".equals(exist);
    }

    protected abstract void execTransactionally(DatabaseRevisionsStreamReader databaseRevisionsStreamReader) throws DatabaseException;
    public abstract String execForString(String query) throws DatabaseQueryException;
}
