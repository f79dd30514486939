/*
 * Reads the current revision id over the connection. It gives "0" when the synced_revision table
 * does not exist, otherwise the first column of the first row of that table.
 */
package com.syrivel.database.api.operation;

import com.syrivel.database.api.connection.DatabaseConnection;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

class ResolveResolutionIdQuery implements DatabaseQuery<String> {

    private DatabaseConnection connection;

    @Override
    public String execute(DatabaseConnection connection) throws Exception {
        this.connection = connection;
        // If the table exists but has no rows, executeSimpleQuery returns "".
        return isDatabaseEmpty() ? "0" : executeSimpleQuery("SELECT id FROM synced_revision");
    }

    private boolean isDatabaseEmpty() throws SQLException {
        String exist = executeSimpleQuery("SELECT COUNT(*) FROM sqlite_master where name LIKE \"synced_revision\"");
        return "0".equals(exist);
    }

    private String executeSimpleQuery(String query) throws SQLException {
        // Stays "" when the result set has no row. JDBC getString yields null for an SQL NULL
        // value.
        String result = "";
        // The connection field is set by execute before either helper runs.
        Statement statement = connection.createStatement();
        ResultSet resultSet = statement.executeQuery(query);
        if(resultSet.next()) {
            result = resultSet.getString(1);
        }
        statement.close();
        return result;
    }
}
