/*
 * Static helpers that read typed values from an Android Cursor row by column index or name, and
 * convert between Date and the SQL text formats from SimpleDateFormatCache. Lookups by name use
 * getColumnIndex and treat -1 as a missing column. Each helper picks its own fallback: false, an
 * empty string, -1, the current time or a thrown SQLDateParsingException. The date parsers swallow
 * failures and return a default, except getDateTimeFromFieldName, which throws.
 */
package com.syrivel.infrastructure.android.db;

import android.database.Cursor;

import com.syrivel.android.core.utils.SimpleDateFormatCache;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SQLiteQueryUtils {

	/**
	 * Test if a boolean is true (numeric sqlite value 1).
	 * 
	 * @param c
	 *            The Cursor to read field on.
	 * @param valueId
	 *            The field id value to test.
	 * @return <code>true</code> if the boolean field is true (numeric sqlite value 1) else <code>false</code>.
	 */
	public static boolean getBoolean(final Cursor c, final int valueId) {
		int valueInt = c.getInt(valueId);
		// Any stored value other than 1, such as 2 or -1, reads as false.
		return valueInt == 1;
	}

	/**
	 * Test if a boolean is true (numeric value 1).
	 * 
	 * @param c
	 *            The Cursor where find a boolean that is on the other side numeric 1.
	 * @param fieldName
	 *            The field to retrieve.
	 * @return <code>true</code> if the boolean field is true (numeric sqlite value 1) else <code>false</code>.
	 */
	public static boolean getBoolean(final Cursor c, final String fieldName) {
		int valueId = c.getColumnIndex(fieldName);
		// A missing column gives false, the same as a stored 0.
		return valueId != -1 ? getBoolean(c, valueId) : false;
	}

	/**
	 * Return a String from a fieldName. Equivalent of cursor.getString(cursor.getColumnIndex(fieldName)), or an empty String if the field is not found.
	 * 
	 * @param cursor
	 *            The Cursor to get the String from
	 * @param fieldName
	 *            The name of the field to retrieve
	 * @return the database String value found
	 */
	public static String getStringFromFieldName(final Cursor cursor, final String fieldName) {
		int valueId = cursor.getColumnIndex(fieldName);
		// A missing column gives ""; a SQL NULL gives whatever cursor.getString returns for it.
		return valueId != -1 ? cursor.getString(valueId) : "";
	}
	/**
	 * Return a String from a fieldName.
	 * 
	 * @param cursor
	 *            The Cursor to get the String from
	 * @param fieldName
	 *            The name of the field to retrieve
	 * @param defValue
	 *            The value return if the retrieved string is null
	 * @return the String value found, or defValue if it is null
	 */
	public static String getString(Cursor cursor, String fieldName, String defValue) {
		String value = getStringFromFieldName(cursor, fieldName);
		// defValue replaces only null; a missing column returns "" instead of defValue.
		return value != null ? value : defValue;
	}

	/**
	 * Convert a date, represented as raw string (in SimpleDateFormatCache.SQL_DATE_FORMAT) to Date.
	 * 
	 * @param value
	 *            The date as raw value, returned by SQL.
	 * @return The date created or the current date if the conversion has failed.
	 */
	public static Date parseDateTime(final String value) {
		// The fallback is the time of the call, so a failed parse cannot be told apart from a
		// valid timestamp near now.
		return parseDateTime(value, new Date());
	}

	/**
	 * Convert a date, represented as raw string (in SimpleDateFormatCache.SQL_DATE_FORMAT) to Date.
	 * 
	 * @param value
	 *            The date as raw value, returned by SQL.
	 * @param nullValue
	 *            The value returned if the string convertion has failed (date is completely invalid).
	 * @return The date created or nullValue.
	 */
	public static Date parseDateTime(final String value, final Date nullValue) {
		try {
			// Every exception is caught, so a null value also falls back to nullValue.
			return SimpleDateFormatCache.getSQLDateFormat().parse(value);
		} catch (Exception ex) {
			// Se peude que la date ne soit pas correcte.
			return nullValue;
		}
	}

	public static Date parseDateTime(final Cursor c, final String fieldName, final Date nullValue) {
		return parseDateTime(getStringFromFieldName(c, fieldName), nullValue);
	}

	public static Date parseDate(final String value) {
		Date datetime;
		try {
			// Uses the edition-config format, not the SQL date-time format that parseDateTime
			// uses; any failure gives the current time.
			datetime = SimpleDateFormatCache.getEditionConfigSQLDateFormat().parse(value);
		} catch (Exception ex) {
			// Se peude que la date ne soit pas correcte.
			// On fixe la date du jour pour que l'affichage se passe bien
			datetime = new Date();
		}
		return datetime;
	}

	/**
	 * Convert a date to a SQL storable string.
	 * 
	 * @param date
	 *            The date to format.
	 * @return A SQL storable string that represent date
	 */
	public static String formatSQLDate(Date date) {
		SimpleDateFormat sdf = SimpleDateFormatCache.getSQLDateFormat();
		// Uses the same cached format as parseDateTime, so the output parses back with it.
		return sdf.format(date);
	}
	
	/**
	 * 
	 * @param cursor
	 * @param fieldName
	 * @return The Date found in the cursor. Current Date is returned if the
	 *         field is not found. A SQLDateParsingException is thrown if the
	 *         field is null or holds an unparsable date.
	 */
	public static Date getDateTimeFromFieldName(final Cursor cursor,
			final String fieldName) {
		int valueId = cursor.getColumnIndex(fieldName);
		Date dateValue;
		if (valueId != -1) {
			// Initialised so the error message is still defined when getString itself throws.
			String stringDate = "";
			try {
				stringDate = cursor.getString(valueId);
				SimpleDateFormat dateFormat = SimpleDateFormatCache
						.getSimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss");
				dateValue = dateFormat.parse(stringDate);
			} catch (NullPointerException e) {
				throw new SQLDateParsingException("date is NULL : ["
						+ fieldName + "] and cannot be parsed.", e);
			} catch (Exception e) {
				throw new SQLDateParsingException("Unparsable date : ["
						+ stringDate + "] with format [ yyyy-MM-dd' 'HH:mm:ss ].",
						e);
			}
		} else {
			dateValue = new Date();
		}
		return dateValue;
	}
	
	public static Date getDateFromFieldName(final Cursor cursor, final String fieldName) {
		String value = getStringFromFieldName(cursor, fieldName);
		// The string comes from getStringFromFieldName and goes to parseDate, so every failure
		// ends in parseDate's current-time fallback.
		return parseDate(value);
	}
	
	public static int getInt(Cursor cursor, String fieldName) {
		int id = cursor.getColumnIndex(fieldName);
		// -1 stands for both a missing column and SQL NULL, so a stored -1 cannot be told apart
		// from either.
		return id != -1 && !cursor.isNull(id) ? cursor.getInt(id) : -1;
	}

	public static Date parseEditionConfigDate(String dateString) {
		// Forwards unchanged to parseDate, so it uses the same format and the same current-time
		// fallback.
		return parseDate(dateString);
	}

}
