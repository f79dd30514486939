/*
 * Row mapper that turns the result set's current row into one output value and passes SQL errors
 * up.
 */
package com.syrivel.database.api.builder;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Builds one object from the current row of a result set.
 */
public interface SQLDataBuilder<OutputDataType> {

    OutputDataType build(ResultSet resultSet) throws SQLException;
}
