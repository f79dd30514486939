/*
 * Builds an SQL statement by replacing named placeholders in the text and runs it against an
 * IDataProvider. Callers chain add*Param calls, which store each placeholder with its SQL literal
 * already formatted, then call one exec, list or template method. Every one of those first runs
 * filterParameters to produce the final SQL string and passes it to the provider. Values become
 * literals in the text rather than bound arguments, except the optional arguments passed to list.
 * The map is kept after execution, so one instance can run again, and parameters can be
 * overwritten between runs.
 */
package com.syrivel.infrastructure.android.db;

import android.database.Cursor;

import com.syrivel.android.core.db.dataprovider.IDataProvider;
import com.syrivel.android.core.logger.Logger;
import com.syrivel.android.core.utils.SimpleDateFormatCache;
import com.syrivel.android.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SQLiteQuery {

	/*******************/
	/*** CONSTANTS *****/
	/*******************/

    public static final String NULL_KEYWORD = "NULL";
    public static final String TRUE_KEYWORD = "1";
    public static final String FALSE_KEYWORD = "0";

	private final IDataProvider dataProvider;

	/**
	 * Maps each placeholder text to its literal SQL replacement; put overwrites, so the last value
	 * added for a key wins.
	 */
	private final HashMap<String, String> parameters;
	private String request;
	private static final Logger LOGGER = Logger.getLogger();

	/**
	 * Package-private, so code outside this package gets instances from SQLiteQueryFactory.
	 */
	SQLiteQuery(final IDataProvider db, final String request) {
		this.dataProvider = db;
		this.request = request;
		this.parameters = new HashMap<String, String>();
	}

	/******************/
	/*** EXECUTION ****/
	/******************/

	public boolean execForBoolean() {
		// True only when the scalar is exactly 1; 0, 2 and -1 all give false.
		return execForLong() == 1;
	}

	public long execForLong() {
		String filterParameters = filterParameters();
		return this.dataProvider.simpleQueryForLong(filterParameters);
	}

	public int execForInt() {
		// The narrowing cast keeps the low 32 bits, so a result above Integer.MAX_VALUE wraps to a
		// negative number.
		return (int) execForLong();
	}

	public String execForString(final String defValue) {
		String ret = execForString();
		// The default replaces only a null result; an empty string is returned as is.
		if (ret == null) {
			ret = defValue;
		}
		return ret;
	}

	public String execForString() {
		String filterParameters = filterParameters();
		return this.dataProvider.simpleQueryForString(filterParameters);
	}

	public Cursor execForCursor() {
		String filterParameters = filterParameters();
		return this.dataProvider.rawQuery(filterParameters);
	}

	private String filterParameters() {
		// With no parameters the request is returned untouched; otherwise all keys are replaced in
		// one regex pass over the request.
		if (this.parameters.isEmpty()) {
			return this.request;
		}
		List<String> keys = new ArrayList<String>(this.parameters.keySet());
		// Longest keys come first because regex alternation takes the first branch that matches:
		// with ":user" and ":userId", the text ":userId" would otherwise become the :user value
		// followed by "Id".
		Collections.sort(keys, new Comparator<String>() {
			@Override
			public int compare(final String a, final String b) {
				return b.length() - a.length();
			}
		});
		StringBuilder alternation = new StringBuilder();
		for (String key : keys) {
			if (alternation.length() > 0) {
				alternation.append('|');
			}
			// Quoting makes characters such as '.' or '?' in a key match literally.
			alternation.append(Pattern.quote(key));
		}
		Matcher m = Pattern.compile(alternation.toString()).matcher(this.request);
		StringBuffer res = new StringBuffer();
		// The pass runs once, left to right, and inserted text is never rescanned, so a value that
		// contains another key's name stays as written.
		while (m.find()) {
			// quoteReplacement stops '$' and '\' in values from being read as group references.
			m.appendReplacement(res, Matcher.quoteReplacement(this.parameters.get(m.group())));
		}
		m.appendTail(res);
		return res.toString();
	}

	/**
	 * Execute a request which does not return anything, like an SQL Insert request.
	 * 
	 */
	public void exec() {
		String filterParameters = filterParameters();
		this.dataProvider.execSQL(filterParameters);
	}

	/**
	 * Execute a request which does not return anything, like an SQL Insert request. That's the same as {@link #exec()} except that it goes through
	 * the data provider's quiet execution.
	 */
	public void quietExec() {
		String filterParameters = filterParameters();
		this.dataProvider.quietExecSQL(filterParameters);
	}

	/**
	 * Execute the query and apply a template to each returned row.
	 * 
	 * 
	 * @param template
	 *            The template to apply on each row.
	 */
	public <T> void forEach(final SqliteTemplate<T> template) {
		Cursor cursor = null;
		try {
			String filterParameters = filterParameters();
			// No bound arguments are passed, so the request can use only the named placeholders.
			cursor = this.dataProvider.rawQuery(filterParameters, null);
			if (cursor.moveToFirst()) {
				do {
					template.execute(cursor);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			LOGGER.e(SQLiteQuery.class, "ERROR WHILE QUERYING DATABASE", e);
		} finally {
			// Closing in finally releases the cursor on both the normal and the failure path, so
			// the template cannot use the cursor after execute returns.
			if (cursor != null && cursor.isClosed() == false) {
				cursor.close();
			}
		}
	}

	/**
	 * Apply a specific template to the first row of the SQL query.
	 * 
	 * @param template
	 *            The template to apply on the first row.
	 * @param defValue
	 *            The value returned if there is no row or the query fails.
	 * @return the template result or defValue
	 */
	public <T> T applyTemplate(final SqliteTemplate<T> template, final T defValue) {
		// defValue is returned when there is no row or when any exception occurs.
		T res = defValue;
		Cursor cursor = null;
		try {
			String filterParameters = filterParameters();
			cursor = this.dataProvider.rawQuery(filterParameters, null);
			// Only the first row is read; later rows are ignored.
			if (cursor.moveToFirst()) {
				res = template.execute(cursor);
			}
		} catch (Exception e) {
			LOGGER.e(SQLiteQuery.class, "ERROR WHILE QUERYING DATABASE", e);
		} finally {
			if (cursor != null && cursor.isClosed() == false) {
				cursor.close();
			}
		}
		return res;
	}

	public <T> List<T> list(final SqliteTemplate<T> template, final String... boundArguments) {
		Cursor cursor = null;
		List<T> res = new ArrayList<T>();
		try {
			String filterParameters = filterParameters();
			// boundArguments go to the provider along with the substituted SQL, so '?' markers can
			// be bound there; a call with no varargs passes an empty array.
			cursor = this.dataProvider.rawQuery(filterParameters, boundArguments);
			if (cursor.moveToFirst()) {
				do {
					res.add(template.execute(cursor));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			LOGGER.e(SQLiteQuery.class, "ERROR WHILE QUERYING DATABASE", e);
		} finally {
			if (cursor != null && cursor.isClosed() == false) {
				cursor.close();
			}
		}
		return res;
	}

	/********************/
	/*** PARAMETERS *****/
	/********************/

	public SQLiteQuery addRawParam(final String key, final String value) {
		this.addParam(key, value);
		return this;
	}

	public SQLiteQuery addParam(final String key, final int value) {
		this.addParam(key, Integer.toString(value));
		return this;
	}

	public SQLiteQuery addParam(final String key, final float value) {
		// Float.toString can produce exponent form such as 1.0E10, which SQLite still reads as a
		// numeric literal; the double overload behaves the same way.
		this.addParam(key, Float.toString(value));
		return this;
	}

	public SQLiteQuery addParam(String key, double leftSiteDistanceFromDriverPosition) {
		this.addParam(key, Double.toString(leftSiteDistanceFromDriverPosition));
		return this;
	}

	public SQLiteQuery addStringParam(final String key, final String value) {
		// The value is passed through StringUtils.escapeSQL and wrapped in single quotes so it
		// lands as an SQL string literal.
		this.addParam(key, '\'' + StringUtils.escapeSQL(value) + '\'');
		return this;
	}

	public SQLiteQuery addDateParam(final String key, final Date value) {
		// Formatted with the shared SQL date format and wrapped in double quotes, unlike string
		// parameters; SQLite treats a double-quoted token as a string when it names no column.
		this.addParam(key, '"' + StringUtils.escapeSQL(SimpleDateFormatCache.getSQLDateFormat().format(value)) + '"');
		return this;
	}

	public SQLiteQuery addStringPrefixParam(final String key, final String value) {
		// The % goes inside the closing quote, so a LIKE comparison matches values that start with
		// value.
		this.addParam(key, '\'' + StringUtils.escapeSQL(value) + "%'");
		return this;
	}
	
	/**
	 * A Like searching. Important to note that the searching value "sequence" can starts
	 * and ends with any other charc serie. For example : "Thi" would match any value containing "Thi".
	 * @param key
	 * @param value
	 * @return
	 */
	public SQLiteQuery addStringLikeParam(final String key, final String value) {
		// Writes to the map directly; String.valueOf turns a null value into the text null, which
		// gives '%null%'.
		this.parameters.put(key, "'%" + StringUtils.escapeSQL(String.valueOf(value)) + "%'");
		return this;
	}

	public SQLiteQuery addStringArrayParam(String key, String[] value) {
		StringBuilder buff = new StringBuilder();
		// Builds a comma-separated list of quoted literals for an IN clause, e.g. {"a","b"} gives
		// 'a','b'; an empty array gives an empty replacement.
		for (String s : value) {
			if (buff.length() > 0) {
				buff.append(",");
			}
			buff.append('\'' + StringUtils.escapeSQL(s) + '\'');
		}
		this.addParam(key, buff.toString());
		return this;
	}

	private SQLiteQuery addParam(final String key, final String value) {
		this.parameters.put(key, value);
		return this;
	}

	public SQLiteQuery addBooleanParam(final String key, final Boolean value) {
		// The value is unboxed, so null throws NullPointerException; addNullableParam handles
		// null.
		this.addParam(key, value ? TRUE_KEYWORD : FALSE_KEYWORD);
		return this;
	}

	public SQLiteQuery addNullableParam(String key, Boolean value) {
		// Null becomes the bare keyword NULL with no quotes, so the placeholder must not sit
		// inside quotes in the request.
		if (null == value) {
			this.addRawParam(key, NULL_KEYWORD);
		} else {
			this.addBooleanParam(key, value);
		}
		return this;
	}

	public SQLiteQuery addNullableParam(String key, String value) {
		if (null == value) {
			this.addRawParam(key, NULL_KEYWORD);
		} else {
			this.addStringParam(key, value);
		}
		return this;
	}

	public SQLiteQuery addNullableParam(String key, Integer value) {
		if (null == value) {
			this.addRawParam(key, NULL_KEYWORD);
		} else {
			this.addParam(key, value.intValue());
		}
		return this;
	}

	public SQLiteQuery addNullableParam(String key, Date value) {
		if (null == value) {
			this.addRawParam(key, NULL_KEYWORD);
		} else {
			this.addDateParam(key, value);
		}
		return this;
	}
	/**********************/
	/*** INNER CLASSES ****/
	/**********************/

	/***
	 * Template for browsing over a SQL cursor. Completed by Cursor.
	 * 
	 * 
	 */
	public interface SqliteTemplate<T> {
		/**
		 * Called once for each visited row with the cursor positioned on it; SQLiteQuery catches
		 * any exception it throws.
		 */
		T execute(Cursor cursor) throws Exception;
	}

}
