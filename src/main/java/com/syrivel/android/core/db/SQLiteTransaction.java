package com.syrivel.android.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.syrivel.android.core.db.dataprovider.DataProvider;
import com.syrivel.android.core.db.dataprovider.DataProviderFactory;
import com.syrivel.android.core.logger.Logger;

/**
 * Allows to execute multiple SQLStatement on the SQLiteDatabase synchronously of the same transaction.
 * If once the SQLStatement cannot be executed, the whole transaction is rolled back.
 *
 */
public class SQLiteTransaction
{
	/**
	 * Set to true only if all the statement are executed with no errors
	 */
	private boolean transactionIsSuccessful = false;

	/**
	 * The current Logger instance
	 */
	private static final Logger LOGGER = Logger.getLogger();

	/**
	 * Execute several SQL Statement synchronously of the same transaction via a SQLiteTransactionTemplate owning all the statements
	 *
	 * @param context     current context
	 * @param transaction transaction template containing SQL statements to execute
	 */
	public synchronized void execute(final Context context,
									 final SQLiteTransactionTemplate transaction)
	{
		// getReadableDatabase is used even though the template writes. The transaction still runs
		// on whatever database instance the show provider returns.
		transactionIsSuccessful = false;
		final DataProvider dataProvider = DataProviderFactory.getShowDatabase(context);
		SQLiteDatabase db = dataProvider.getReadableDatabase();
		try
		{

			db.beginTransaction();

			transaction.exec(db);

			// The flag is set only after exec returns normally. Any exception leaves it false, so
			// the finally block ends the transaction without marking it successful, and everything
			// is rolled back.
			transactionIsSuccessful = true;
		}
		catch (final Exception e)
		{

			// The exception is logged and swallowed, not rethrown. Callers must check
			// isSuccessFul() after execute to learn the outcome.
			LOGGER.e(SQLiteTransaction.class, "ERROR : Transaction cannot be executed.", e);
		}
		finally
		{
			// setTransactionSuccessful must come before endTransaction. Otherwise SQLite commits
			// nothing.
			if (transactionIsSuccessful)
			{
				db.setTransactionSuccessful();
			}
			// endTransaction always runs, even after a failure, so the transaction never stays
			// open on the shared database.
			db.endTransaction();
		}

	}

	/**
	 * Indicates if the transaction has been successful or not.
	 *
	 * @return true only if all the SQLStatement have been correctly executed.
	 */
	public synchronized boolean isSuccessFul()
	{
		// The flag is reset to false at the start of each execute call, so it reports the outcome
		// of the most recent run on this instance. Use a fresh instance per
		// transaction.
		return transactionIsSuccessful;
	}

	/**
	 * Interface representing a transactional subject.
	 * Its implementation contains all the SQL statement that needs to be executed in the context of the same transaction.
	 */
	public interface SQLiteTransactionTemplate
	{
		/**
		 * In this method, the developer shall implement the SQL statements that are grouped as part of the same transaction.
		 *
		 * @param db the SQLiteDatabase the statements will be executed with.
		 * @throws Exception specified by the developer's implementation
		 */
		void exec(final SQLiteDatabase db) throws Exception;
	}
}
