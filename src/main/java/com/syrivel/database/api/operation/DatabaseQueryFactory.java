/*
 * Creates the database query objects: a revision applier that wraps the raw stream in a revision
 * reader, the revision-id resolver, and generic selects mapped row by row through a builder. Each
 * call returns a new instance.
 */
package com.syrivel.database.api.operation;

import com.syrivel.database.api.builder.SQLDataBuilder;
import com.syrivel.database.api.revision.DatabaseRevisionsStreamReader;

import java.io.InputStream;

public class DatabaseQueryFactory {

    public DatabaseQuery<Void> createApplyRevisionCommand(InputStream revisionStream) {
        return new ApplyRevisionQuery(new DatabaseRevisionsStreamReader(revisionStream));
    }

    public DatabaseQuery<String> createResolveResolutionIdCommand() {
        return new ResolveResolutionIdQuery();
    }

    public <OutputDataType> DatabaseQuery<Iterable<OutputDataType>> createSelectQuery(String sqlQuery, SQLDataBuilder<OutputDataType> builder) {
        return new SelectDataQuery<OutputDataType>(sqlQuery, builder);
    }

}
