/*
 * Runs every SQL string read from a revision stream on one statement, then commits. execute stores
 * the connection in a field before executeQueriesInTransaction uses it, and the reader is
 * consumed, so each instance serves one stream.
 */
package com.syrivel.database.api.operation;

import com.syrivel.database.api.connection.DatabaseConnection;
import com.syrivel.database.api.exception.DatabaseQueryException;
import com.syrivel.database.api.revision.DatabaseRevisionsStreamReader;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.Statement;

public class ApplyRevisionQuery implements DatabaseQuery<Void> {

    private DatabaseConnection connection;

    private DatabaseRevisionsStreamReader reader;

    public ApplyRevisionQuery(DatabaseRevisionsStreamReader reader) {
        this.reader = reader;
    }

    @Override
    public Void execute(DatabaseConnection connection) throws SQLException, IOException {
        this.connection = connection;
        executeQueriesInTransaction(reader);
        return null;
    }

    private void executeQueriesInTransaction(DatabaseRevisionsStreamReader queries) throws SQLException, IOException {
        // Starts empty, so an error before the first read reports an empty query. Afterwards it
        // holds the statement being executed.
        String query = "";
        try {
            Statement statement = connection.createStatement();
            // Reading stops at the reader's "" end marker, and the commit happens only after every
            // statement has run without error.
            while((query = queries.read()).length() > 0) {
                statement.execute(query);
            }
            connection.commit();
            statement.close();
        } catch (SQLException ex) {
            throw new DatabaseQueryException(ex, query);
        }
    }
}
