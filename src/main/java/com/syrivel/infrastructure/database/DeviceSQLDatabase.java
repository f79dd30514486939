/*
 * Adapts the shared SQLite database contract to the device by keeping the Android context and
 * passing it to the platform database helpers. Revision batches run inside one transaction, and
 * single-value queries return their result as a string.
 */
package com.syrivel.infrastructure.database;

import android.content.Context;

import com.syrivel.android.core.service.DatabaseService;
import com.syrivel.database.api.SQLiteAbstractDatabase;
import com.syrivel.database.api.exception.DatabaseException;
import com.syrivel.database.api.exception.DatabaseQueryException;
import com.syrivel.database.api.revision.DatabaseRevisionsStreamReader;
import com.syrivel.infrastructure.android.db.SQLiteQuery;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;

public class DeviceSQLDatabase extends SQLiteAbstractDatabase {

    /**
     * Held for the object's lifetime because both overridden methods need it for every call.
     */
    private Context context;

    public DeviceSQLDatabase(Context context) {
        this.context = context;
    }

    @Override
    protected void execTransactionally(DatabaseRevisionsStreamReader streamReader) throws DatabaseException {
        // The whole revision stream is handed over at once, so the transaction is handled by
        // DatabaseService.
        DatabaseService.executeQueriesInTransaction(context, streamReader);
    }

    @Override
    public String execForString(String query) throws DatabaseQueryException {
        SQLiteQuery selectRevisionIdQuery = SQLiteQueryFactory.buildShowDataQuery(context, query);
        return selectRevisionIdQuery.execForString();
    }
}
