/*
 * Reads sessions from the local SQLite database with SQL held in string resources. getSessionByID
 * binds the ID and maps the first result row onto a Session through an anonymous template, turning
 * the start and end columns into dates. getSessionCountForDay binds a date and returns the count
 * the query yields.
 */
package com.syrivel.infrastructure.android.dataprovider;

import android.content.Context;
import android.database.Cursor;

import com.syrivel.android.R;
import com.syrivel.domain.entity.Session;
import com.syrivel.infrastructure.android.db.SQLiteQuery;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;
import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;

import java.text.ParseException;
import java.util.Date;

public class SessionDataProvider {

	/**
	 * These names must match the column names that sql_req_select_session returns, since the
	 * template finds each value by name.
	 */
	protected static final String END_COLUMN = "endtime";
	protected static final String START_COLUMN = "starttime";
	protected static final String LOCATION_COLUMN = "geozone";
	protected static final String DESCRIPTION_COLUMN = "description";
	protected static final String NAME_COLUMN = "name";
	protected static final String ID_COLUMN = "id";
	
	public static Session getSessionByID(Context context, Integer id) {

		SQLiteQuery query = SQLiteQueryFactory.buildShowDataQuery(context, R.string.sql_req_select_session);
		
		return query.addParam(":id", id.intValue()).applyTemplate(new SQLiteQuery.SqliteTemplate<Session>() {
			
			@Override
			public Session execute(Cursor cursor) throws Exception {
				
				// Only the first row is read; an empty result gives null rather than an exception.
				if (cursor.moveToFirst()) {
					
					return new Session(
							cursor.getInt(cursor.getColumnIndex(ID_COLUMN)),
							cursor.getString(cursor.getColumnIndex(NAME_COLUMN)),
							cursor.getString(cursor.getColumnIndex(DESCRIPTION_COLUMN)),
							cursor.getString(cursor.getColumnIndex(LOCATION_COLUMN)),
							extractDateTime(cursor, START_COLUMN),
							extractDateTime(cursor, END_COLUMN));
	
				}
				return null;
			}

			// Any failure while reading or parsing the column is swallowed and yields null. A
			// session with a missing or bad start or end time is therefore still built, with that
			// date null.
			private Date extractDateTime(Cursor cursor, String columnName)
					throws ParseException {
				Date result = null;
				try {
					result = SQLiteQueryUtils.parseDateTime(cursor.getString(cursor.getColumnIndex(columnName)));
				} catch (Exception e) {
				}
				return result;
			}
		}, null);
	}
	
	public static long getSessionCountForDay(Context context, Date day) {

		SQLiteQuery query = SQLiteQueryFactory.buildShowDataQuery(context, R.string.sql_req_count_session_for_a_day);

		// The day is bound as a date parameter, and the result is the query's single numeric
		// value.
		return query.addDateParam(":date", day).execForLong();
	}
}
