/*
 * Minimal connection that creates JDBC statements and commits pending changes, both reporting
 * failure as SQLException.
 */
package com.syrivel.database.api.connection;

import java.sql.SQLException;
import java.sql.Statement;

/**
 * An open connection the database queries run on.
 */
public interface DatabaseConnection {

    Statement createStatement() throws SQLException;

    /**
     * Makes the changes done since the last commit permanent.
     */
    void commit() throws SQLException;
}
