/*
 * Builds the JSON strings sent for sync from local SQLite data, using query strings kept as
 * Android string resources. Both builders add the rows of the dirty-records query, and the full
 * sync also adds, for each row of the timestamps query, its timestamp and its list of keys. Dev
 * mode selects a different resource for each query. Every query follows the same path: build it
 * through SQLiteQueryFactory, walk the cursor from the first row, add one JSON object per row,
 * then close the cursor.
 */
package com.syrivel.android.infrastructure.content;

import android.content.Context;
import android.database.Cursor;

import com.syrivel.android.R;
import com.syrivel.android.core.settings.SherpaPreferences;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.infrastructure.android.db.SQLiteQuery;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Holds only static helpers and no state.
 */
public class DataToJsonSerializer {
	
	private static final String TAG_DIRTY_RECORDS = "dirty_records";

	private static final String TAG_SHERPA_KEYS = "sherpa_keys";

	private static final String TAG_TIMESTAMP = "timestamp";

	private static final String TAG_RECORD_TIMESTAMP = "record_timestamps";
	
	/**
	 * The result has the form {"dirty_records":[...]}, with one object per dirty row.
	 */
	public static String buildPartialSync(Context ctx) {
		
		JSONObject root = new JSONObject();
		
		JSONArray dirtyRecords = getDirtyRecords(ctx);
		
		root.put(TAG_DIRTY_RECORDS, dirtyRecords);
		
		return root.toString();
	}

	/**
	 * Adds record_timestamps beside dirty_records, running both queries one after the other.
	 */
	public static String buildFullSync(Context ctx) {

		JSONObject root = new JSONObject();
		
		JSONArray dirtyRecords = getDirtyRecords(ctx);
		
		root.put(TAG_DIRTY_RECORDS, dirtyRecords);
		
		JSONArray timestampedRecords = getRecordTimestamps(ctx);
		
		root.put(TAG_RECORD_TIMESTAMP, timestampedRecords);
		
		return root.toString();
	}

	private static JSONArray getRecordTimestamps(Context ctx) {
		
		String request = getRecordTimestampRequest(ctx);
		
		JSONArray timestampRows = new JSONArray();
		
		SQLiteQuery query = SQLiteQueryFactory.buildShowDataQuery(ctx, request);
		
		Cursor cursor = query.execForCursor();

		// When there are no rows or no columns the array stays empty, and the cursor is still
		// closed below.
		if (cursor.getColumnCount() > 0 && cursor.getCount() > 0) 
		{		
			// Column positions are looked up once, before the loop, rather than for every row.
			int timestampColIndex = cursor.getColumnIndex(TAG_TIMESTAMP);
			
			int keysColIndex = cursor.getColumnIndex(TAG_SHERPA_KEYS);
			
			// A new cursor sits before the first row, so moveToFirst is needed before reading; it
			// returns false when there is nothing to read.
			if (cursor.moveToFirst()) {

				do {

					JSONObject currentTimestampedRow = getTimestampRow(cursor, timestampColIndex, keysColIndex);
		
					timestampRows.add(currentTimestampedRow);

				} while (cursor.moveToNext());
			}
		}
		
		cursor.close();
		
		return timestampRows;
	}

	private static JSONObject getTimestampRow(Cursor cursor, int timestampColIndex, int keysColIndex) {

		JSONObject row = new JSONObject();
		
		// The timestamp is copied as text, just as the cursor returns it.
		row.put(TAG_TIMESTAMP, cursor.getString(timestampColIndex));
		
		String keys = cursor.getString(keysColIndex);
		
		// When the keys column is null or empty the row gets no sherpa_keys entry at all.
		if(StringUtils.isNotNullAndNotEmpty(keys)) {
			
			// For example, "a,b" becomes ["a","b"]; the parts are not trimmed, so "a, b" gives "a"
			// and " b".
			String[] sherpaKeys = keys.split(",");
			
			JSONArray keysArray = new JSONArray();
			
			for (String key : sherpaKeys) {
				
				keysArray.add(key);
			}
			
			row.put(TAG_SHERPA_KEYS, keysArray);
		}
		
		return row;
	}

	private static String getRecordTimestampRequest(Context ctx) {

		// Dev mode swaps in a different timestamps query resource.
		return SherpaPreferences.isDevModeActivated(ctx) ?
				ctx.getString(R.string.sql_req_sync_no_request_record_timestamps) 
				: ctx.getString(R.string.sql_req_sync_record_timestamps);
	}

	private static JSONArray getDirtyRecords(Context ctx) {
		
		String request = getDirtyRecordsRequest(ctx);
		
		JSONArray dirtyRows = new JSONArray();
		
		SQLiteQuery query = SQLiteQueryFactory.buildShowDataQuery(ctx, request);
		
		Cursor cursor = query.execForCursor();

		if (cursor.getColumnCount() > 0 && cursor.getCount() > 0) 
		{		
			// The column names become the JSON keys of each row object.
			String[] columns = cursor.getColumnNames();
			
			if (cursor.moveToFirst()) {

				do {

					JSONObject currentDirtyRow = extractRow(cursor, columns);
		
					dirtyRows.add(currentDirtyRow);

				} while (cursor.moveToNext());
			}
		}
		
		cursor.close();
		
		return dirtyRows;
	}

	private static JSONObject extractRow(Cursor cursor, String[] columns) {
		
		JSONObject row = new JSONObject();
		
		for (int pos = 0; pos < columns.length; pos++) {
			
			// Values are read by position, so they line up with the columns array captured from
			// the same cursor.
			String value = cursor.getString(pos);
			
			String column = columns[pos];
			
			// An empty string is stored as null, so it comes out as null in the JSON rather than
			// "".
			value = StringUtils.isNullOrEmpty(value) ? null : value;
			
			row.put(column, value);
		}
		
		return row;
	}

	private static String getDirtyRecordsRequest(Context ctx) {

		// Dev mode swaps in a different dirty-records query resource.
		return SherpaPreferences.isDevModeActivated(ctx) 
				? ctx.getString(R.string.sql_req_sync_no_request_dirty_records) 
				: ctx.getString(R.string.sql_req_sync_dirty_records);		
	}
}
