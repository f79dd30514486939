package com.syrivel.android.statistics.infrastructure.builder;

import android.database.Cursor;

import com.syrivel.android.statistics.domain.model.StatisticEvent;

/**
 * @see com.syrivel.android.statistics.infrastructure.builder.EventStatBuilder
 */
public class DatabaseEventStatBuilder implements EventStatBuilder<Cursor> {

    /**
     * @see com.syrivel.android.statistics.infrastructure.builder.EventStatBuilder
     */
    @Override
    public StatisticEvent build(Cursor cursorToConvert) {
        // Columns are read by position, so the query that feeds this cursor must select these
        // thirteen fields in exactly this order (0 = action … 11 = user id, 12 = row id). The cursor
        // must already be on a row; it is not moved here.
        StatisticEvent actionStat = new StatisticEvent();
        actionStat.setAction(cursorToConvert.getString(0));
        actionStat.setActionParameter1(cursorToConvert.getString(1));
        actionStat.setActionParameter2(cursorToConvert.getString(2));
        actionStat.setActionFrom(cursorToConvert.getString(3));
        actionStat.setDeviceOsVersion(cursorToConvert.getString(4));
        actionStat.setApplicationVersion(cursorToConvert.getString(5));
        actionStat.setApplicationVersionNumber(cursorToConvert.getString(6));
        actionStat.setEventTime(cursorToConvert.getString(7));
        actionStat.setInternetAccessType(cursorToConvert.getString(8));
        actionStat.setLocale(cursorToConvert.getString(9));
        actionStat.setSessionId(cursorToConvert.getString(10));
        actionStat.setUserId(cursorToConvert.getString(11));
        actionStat.setId(cursorToConvert.getInt(12));

        return actionStat;
    }
}
