/*
 * Builds and binds session rows from a cursor. Name and location come straight from their columns,
 * and start date and start time are both formatted from the startDate column. End time comes from
 * endTime, and a paid icon is shown or hidden per row. Date values that cannot be read or
 * formatted become empty text instead of failing the bind.
 */
package com.syrivel.android.uicomponents.cells.ui.session;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrivel.android.core.utils.DateUtils;
import com.syrivel.android.uicomponents.R;
import com.syrivel.android.uicomponents.cells.adapter.AbstractEntityListAdapter;
import com.syrivel.common.util.StringUtil;
import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;

class SessionListAdapter extends AbstractEntityListAdapter<SessionEntityHolder> {

	SessionListAdapter(Context context) {
		super(context, R.layout.session_list_component);
	}

	@Override
	protected Object newHolder(View view, Cursor cursor) {
		SessionEntityHolder holder = new SessionEntityHolder();

		holder.name = (TextView) view.findViewById(R.id.db_name);
		holder.startDate = (TextView) view.findViewById(R.id.db_startdate);
		holder.startTime = (TextView) view.findViewById(R.id.db_starttime);
		holder.endTime = (TextView) view.findViewById(R.id.db_endtime);
		holder.location = (TextView) view.findViewById(R.id.db_location);
		holder.free = (ImageView) view.findViewById(R.id.db_free);

		return holder;
	}

	@Override
	protected void bindHolder(Context context, SessionEntityHolder holder, Cursor cursor) {
		
		holder.name.setText(SQLiteQueryUtils.getStringFromFieldName(cursor, "name"));
		holder.startDate.setText(formatShortDayShortMonth(context, cursor, "startDate"));	
		holder.startTime.setText(formatHourMinute(context, cursor, "startDate"));
		holder.endTime.setText(formatHourMinute(context, cursor, "endTime"));
		holder.location.setText(SQLiteQueryUtils.getStringFromFieldName(cursor, "location"));
		holder.free.setVisibility(resolveDollarIconVisibility(context, cursor));
	}

	private static String formatShortDayShortMonth(Context context, Cursor cursor, String fieldName) {
		String shortDayShortMonthText;
		// Any exception from reading the column or formatting the value yields an empty string, so
		// the row still binds with a blank date.
		try {
			shortDayShortMonthText = DateUtils.formatShortDayShortMonth(context,
					SQLiteQueryUtils.getDateTimeFromFieldName(cursor, fieldName));
		} catch (Exception e) {
			shortDayShortMonthText = StringUtil.EMPTY_STRING;
		}
		return shortDayShortMonthText;
	}

	private static String formatHourMinute(Context context, Cursor cursor, String fieldName) {
		String time;
		try {
			time = DateUtils.formatHourMinute(context, SQLiteQueryUtils.getDateTimeFromFieldName(cursor, fieldName));
		} catch (Exception e) {
			time = StringUtil.EMPTY_STRING;
		}
		return time;
	}

	private int resolveDollarIconVisibility(Context context, Cursor cursor) {
		int dollarIconVisibility = View.VISIBLE;

		boolean showContainsPaidSession = context.getResources().
				getBoolean(R.bool.feature_sessions_display_payed_symbol);

		boolean sessionIsNotFree = !SQLiteQueryUtils.getBoolean(cursor, "free");

		// The icon shows only when the resource flag is on and the free column is false. For
		// example, flag on with free false gives VISIBLE, while flag off or free true gives GONE.
		if (!showContainsPaidSession || !sessionIsNotFree)
			dollarIconVisibility = View.GONE;

		return dollarIconVisibility;
	}
}
