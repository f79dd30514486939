/*
 * One unit of database work, run on a connection the caller provides.
 */
package com.syrivel.database.api.operation;

import com.syrivel.database.api.connection.DatabaseConnection;

/**
 * An operation run on a database connection, giving a result.
 */
public interface DatabaseQuery<ResultType> {

    /**
     * May throw any exception, so the caller must handle or wrap it.
     */
    ResultType execute(DatabaseConnection connection) throws Exception;
}
