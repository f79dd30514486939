package com.syrivel.android.core.db.dataprovider;

import android.database.Cursor;

/**
 * Contract for running SQL against the readable database of a provider.
 */
public interface IDataProvider {

	/**
	 * Executes a raw query against the readable database
	 * 
	 * @param query {@link String} (NOT NULL)
	 * @return {@link Cursor}
	 */
	public abstract Cursor rawQuery(String query);

	/**
	 * Executes a raw query against the readable database
	 * 
	 * @param query {@link String} (NOT NULL)
	 * @param whereArgs {@linkplain String[]} to replace in {@link String} 
	 * @return {@link Cursor}
	 */
	public abstract Cursor rawQuery(String query, String[] whereArgs);

	/**
	 * Executes the SQL statement; SQL errors are logged and not rethrown.
	 * 
	 * @param query {@link String} (NOT NULL)
	 * @param bindArgs {@link Object[]} 
	 */
	public abstract void quietExecSQL(String query, Object... bindArgs);

	/**
	 * Executes the SQL statement; SQL errors are logged and not rethrown.
	 * 
	 * @param query {@link String} (NOT NULL)
	 * @param bindArgs {@link Object[]}
	 */
	public abstract void execSQL(String query, Object... bindArgs);

	/**
	 * Executes a query expecting a SINGLE RESULT.
	 * 
	 * @param query {@link String} (NOT NULL)
	 * @return FIRST {@link String} result of the query or ""
	 * @throws {@link SQLiteException} if an ERROR occurs during method execution
	 */
	public abstract String simpleQueryForString(String query);

	/**
	 * Executes a query expecting a SINGLE RESULT.
	 * 
	 * @param query {@link String} (NOT NULL)
	 * @return FIRST long result of the query or 0
	 * @throws {@link SQLiteException} if an ERROR occurs during method execution
	 */
	public abstract long simpleQueryForLong(String query);

}
