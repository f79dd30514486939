/*
 * Runs one fixed SQL select and turns every result row into an output object via the supplied
 * builder. The objects are collected into a list in result order.
 */
package com.syrivel.database.api.operation;

import com.syrivel.database.api.builder.SQLDataBuilder;
import com.syrivel.database.api.connection.DatabaseConnection;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class SelectDataQuery<OutputDataType> implements DatabaseQuery<Iterable<OutputDataType>> {

    private String sqlQuery;

    private SQLDataBuilder<OutputDataType> dataBuilder;

    public SelectDataQuery(String sqlQuery, SQLDataBuilder<OutputDataType> dataBuilder) {
        this.sqlQuery = sqlQuery;
        this.dataBuilder = dataBuilder;
    }

    @Override
    public Iterable<OutputDataType> execute(DatabaseConnection connection) throws Exception {
        Statement statement = connection.createStatement();
        ResultSet resultSet = statement.executeQuery(sqlQuery);
        List<OutputDataType> outputs = new ArrayList<OutputDataType>();
        while(resultSet.next()){
            // A row whose build throws is skipped after its stack trace is printed, so the list
            // may hold fewer items than there were rows. The builder sees the cursor positioned on
            // the current row.
            try {
                outputs.add(dataBuilder.build(resultSet));
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
        // Closing the statement also closes its result set, which is why all rows are built before
        // this point.
        statement.close();
        return outputs;
    }
}
