/*
 * Loads a single Session by id from the show database. The id is bound as the :id parameter of a
 * query whose SQL comes from resources, and the first result row is mapped to a Session using the
 * column-name constants.
 */
package com.syrivel.android.core.service;

import android.content.Context;
import android.database.Cursor;

import com.syrivel.android.R;
import com.syrivel.domain.entity.Session;
import com.syrivel.infrastructure.android.db.SQLiteQuery;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;
import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;

public class SessionService {

    /**
     * Column names the session query must return. Columns are looked up by name, so their order in
     * the SELECT does not matter.
     */
    public static final String ID_COLUMN          = "id";
    public static final String NAME_COLUMN        = "name";
    public static final String DESCRIPTION_COLUMN = "description";
    public static final String LOCATION_COLUMN    = "geozone";
    public static final String START_COLUMN       = "starttime";
    public static final String END_COLUMN         = "endtime";


    public static Session getSessionByID(Context context, String id) {


        SQLiteQuery query = SQLiteQueryFactory.buildShowDataQuery(context, R.string.sql_req_select_session)
                .addStringParam(":id", id);

        Session session = query.applyTemplate(new SQLiteQuery.SqliteTemplate<Session>() {

            public Session execute(Cursor cursor) throws Exception {

                // Only the first row is read. When the query returns no row the template yields
                // null, so callers must handle a null Session for an unknown id.
                if (cursor.moveToFirst()) {

                    // Start and end times arrive as strings and are parsed with
                    // SQLiteQueryUtils.parseDateTime; id is read as an int.
                    return new Session(
                            cursor.getInt(cursor.getColumnIndex(ID_COLUMN)),
                            cursor.getString(cursor.getColumnIndex(NAME_COLUMN)),
                            cursor.getString(cursor.getColumnIndex(DESCRIPTION_COLUMN)),
                            cursor.getString(cursor.getColumnIndex(LOCATION_COLUMN)),
                            SQLiteQueryUtils.parseDateTime( cursor.getString(cursor.getColumnIndex(START_COLUMN))),
                            SQLiteQueryUtils.parseDateTime( cursor.getString(cursor.getColumnIndex(END_COLUMN))));
                }

                return null;
            }

        },null);

        return session;
    }


}
