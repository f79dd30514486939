/*
 * Looks up one exhibitor name for a booth foreign ID by running a show-data SQL query that is
 * stored as a string resource.
 */
package com.syrivel.android.database;

import android.content.Context;

import com.syrivel.android.R;
import com.syrivel.infrastructure.android.db.SQLiteQuery;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;

public class BoothDataProvider {

    public String findFirstExhibitorNameByBoothForeign(Context context, String boothForeignID) {
        SQLiteQuery boothQuery = SQLiteQueryFactory.buildShowDataQuery(context, R.string.sql_req_select_first_exhibitor_from_booth_foreign_id);
        // The SQL resource must use the :boothnumber placeholder, and the name comes back as a
        // single string from execForString.
        boothQuery.addStringParam(":boothnumber", boothForeignID);
        return boothQuery.execForString();
    }
}
