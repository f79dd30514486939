/*
 * Shows one suggested session per row using the list_suggested_session layout. newHolder caches
 * six views for each row. bindHolder fills the name and location text from their columns and
 * formats startDate twice, as a short day and month and as hour and minute. It formats endTime as
 * hour and minute, and shows or hides the free icon view. A date that cannot be read or formatted
 * leaves only that field blank instead of failing the whole row.
 */
package com.syrivel.suggestion.ui.datalist.session;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrivel.android.core.utils.DateUtils;
import com.syrivel.common.util.StringUtil;
import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;
import com.syrivel.suggestion.R;
import com.syrivel.suggestion.ui.datalist.AbstractEntityListAdapter;
import com.syrivel.suggestion.ui.datalist.AbstractSuggestionHolder;

/**
 * Classe tenant des callbacks sur les evenements déclenchés par la liste.
 * 
 */
class SessionListAdapter extends AbstractEntityListAdapter<SessionListAdapter.SessionSuggestionHolder> {


    SessionListAdapter(Context context) {
        super(context, R.layout.list_suggested_session);
    }

    @Override
    protected Object newHolder(View rowView, Cursor cursor) {

        SessionSuggestionHolder sessionSuggestionHolder = new SessionSuggestionHolder();

        sessionSuggestionHolder.name = (TextView) rowView.findViewById(R.id.db_name);
        sessionSuggestionHolder.startDate = (TextView) rowView.findViewById(R.id.db_startdate);
        sessionSuggestionHolder.startTime = (TextView) rowView.findViewById(R.id.db_starttime);
        sessionSuggestionHolder.endTime = (TextView) rowView.findViewById(R.id.db_endtime);
        sessionSuggestionHolder.location = (TextView) rowView.findViewById(R.id.db_location);
        sessionSuggestionHolder.free = (ImageView) rowView.findViewById(R.id.db_free);

        return sessionSuggestionHolder;
    }

    @Override
    protected void bindHolder(Context context, SessionSuggestionHolder viewHolder, Cursor cursor) {
        viewHolder.name.setText(SQLiteQueryUtils.getStringFromFieldName(cursor, "name"));
        // The "startDate" column feeds both the date label and the start time label; only the
        // format differs.
        viewHolder.startDate.setText(formatShortDayShortMonth(context, cursor, "startDate"));
        viewHolder.startTime.setText(formatHourMinute(context, cursor, "startDate"));
        viewHolder.endTime.setText(formatHourMinute(context, cursor, "endTime"));
        viewHolder.location.setText(SQLiteQueryUtils.getStringFromFieldName(cursor, "location"));
        viewHolder.free.setVisibility(resolveDollarIconVisibility(context, cursor));
    }

    private static String formatShortDayShortMonth(Context context, Cursor cursor, String fieldName) {
        String formattedDate;
        // Any exception from reading the column or formatting, such as a missing or unparsable
        // value, becomes an empty string so the row still binds.
        try {
            formattedDate = DateUtils.formatShortDayShortMonth(context,
                    SQLiteQueryUtils.getDateTimeFromFieldName(cursor, fieldName));
        } catch (Exception e) {
            formattedDate = StringUtil.EMPTY_STRING;
        }
        return formattedDate;
    }

    private static String formatHourMinute(Context context, Cursor cursor, String fieldName) {
        String formattedTime;
        try {
            formattedTime = DateUtils.formatHourMinute(context,
                    SQLiteQueryUtils.getDateTimeFromFieldName(cursor, fieldName));
        } catch (Exception e) {
            formattedTime = StringUtil.EMPTY_STRING;
        }
        return formattedTime;
    }

    /**
     * The icon is visible only when the feature flag is true and the "free" column is false.
     * Example: flag true, free 0 gives VISIBLE; flag true, free 1 gives GONE; flag false gives
     * GONE whatever the column holds.
     */
    private int resolveDollarIconVisibility(Context context, Cursor cursor) {

        // The boolean resource is read again on every bind.
        boolean showContainsPaidSession=context.getResources().getBoolean(R.bool.feature_sessions_display_payed_symbol);
        boolean sessionIsNotFree=!SQLiteQueryUtils.getBoolean(cursor, "free");


        // By De Morgan this equals showContainsPaidSession && sessionIsNotFree choosing VISIBLE.
        return (!showContainsPaidSession||!sessionIsNotFree) ? View.GONE : View.VISIBLE;
    }

    /**
     * The field named free holds the icon view whose visibility resolveDollarIconVisibility
     * decides.
     */
    class SessionSuggestionHolder extends AbstractSuggestionHolder {
        public TextView name;
        public TextView startDate;
        public TextView startTime;
        public TextView endTime;
        public TextView location;
        public ImageView free;
    }

}
