/*
 * Gives the search range for suggestions: the result of the sql_find_range query when it is
 * positive, otherwise the suggestion_default_range integer resource.
 */
package com.syrivel.suggestion;

import android.content.Context;

import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;

public class RangeResolver {


    public long resolve(Context context) {
        long defaultRange = context.getResources().getInteger(R.integer.suggestion_default_range);
        long range = 0;
        try {
            range = SQLiteQueryFactory.buildShowDataQuery(context, R.string.sql_find_range).execForLong();
        }
        catch(Exception e) {
            // A failed query leaves range at 0, and the next step replaces that with the default.
            // A result of 0 or -3 is replaced the same way.
            ;
        }
        range = range>0 ? range : defaultRange;

        return range;
    }
}
