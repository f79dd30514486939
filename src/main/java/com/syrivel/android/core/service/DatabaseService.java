/*
 * Static helpers for the show SQLite database. They create it through a DataProvider, run a stream
 * of revision SQL statements inside one transaction, check whether it is loaded, build the
 * per-locale file name and read the last synced revision. The load check and the revision lookup
 * both run single-value queries whose SQL comes from string resources.
 */
package com.syrivel.android.core.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.syrivel.android.R;
import com.syrivel.android.core.db.SQLiteTransaction;
import com.syrivel.android.core.db.dataprovider.DataProvider;
import com.syrivel.android.core.db.dataprovider.DataProviderFactory;
import com.syrivel.android.core.logger.Logger;
import com.syrivel.atouch.infrastructure.android.locale.LocaleService;
import com.syrivel.database.api.revision.DatabaseRevisionsStreamReader;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;

import java.io.IOException;

public class DatabaseService {

    /**
     * Fetched when the class loads, but it only writes output once Logger.init has run.
     */
    private static final Logger LOGGER = Logger.getLogger();

    public static void createShowLocalizedDatabase(Context context) throws Exception {

        try {

            DataProvider dataProvider = DataProviderFactory.getShowDatabase(context);

            dataProvider.createDataBase(context);

        } catch ( IOException  e) {

            // Only IOException is wrapped. Other exceptions from the provider propagate through
            // the declared throws clause.
            throw new RuntimeException("Error while creating database", e);
        }
    }

    public static void executeQueriesInTransaction(Context context, final DatabaseRevisionsStreamReader scriptReader) {

        SQLiteTransaction transaction = new SQLiteTransaction();

        // Statements run inside the template handed to SQLiteTransaction. Rethrowing after logging
        // lets the failure leave exec and reach the transaction instead of being swallowed here.
        transaction.execute(context, new SQLiteTransaction.SQLiteTransactionTemplate() {

            @Override
            public void exec(SQLiteDatabase db) throws Exception {

                String sqlQuery;

                // An empty string from the reader marks the end of the script. An empty statement
                // in the middle therefore also ends the loop, and any statements after it are
                // skipped.
                while ((sqlQuery = scriptReader.read()).length() > 0) {
                    try {
                        db.execSQL(sqlQuery);
                    }
                    catch(Exception exception)
                    {
                        LOGGER.e(DatabaseService.class, "ERROR while executing SQL query [" + sqlQuery + "]", exception);
                        throw exception;
                    }
                }
            }
        });
    }

    public static boolean databaseNotLoaded( Context context) {

        return !databaseIsLoaded( context);
    }

    public static boolean databaseIsLoaded(Context context) {

        // The database counts as loaded only when the query yields exactly 1. Both 0 and 2 read as
        // not loaded.
        int syncTableExist = ((int) SQLiteQueryFactory.buildShowDataQueryWithNoParameter( context, R.string.sql_req_check_synced_revision_exist).execForLong());

        return syncTableExist  == 1;
    }

    public static String getCurrentLocalizedDatabase(Context context) {

        String locale = LocaleService.getUserCurrentLocaleAsString(context);

        String databaseRawName = context.getString(R.string.database_name);

        // For example, a database_name of "show" and the locale "fr_FR" give "show.fr_FR.sqlite".
        return databaseRawName+ "." + locale+ ".sqlite";
    }


    public static int resolveLastDatabaseRevision(Context context) {

        int lastDbRevision;

        // The long returned by the query is narrowed to int by the cast.
        lastDbRevision = (int) SQLiteQueryFactory.buildShowDataQueryWithNoParameter( context, R.string.sql_req_select_last_rev_sync).execForLong();

        return lastDbRevision;
    }
}
