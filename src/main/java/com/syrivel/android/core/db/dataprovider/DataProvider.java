package com.syrivel.android.core.db.dataprovider;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDoneException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.syrivel.android.core.db.dataprovider.settings.DatabaseSettings;
import com.syrivel.android.core.logger.Logger;
import com.syrivel.android.core.service.DatabaseService;
import com.syrivel.android.core.utils.file.FileUtils;

import java.io.File;

/**
 * Implementation of the {@link SQLiteOpenHelper} backed by a database
 * shipped in the application assets.
 */

public class DataProvider extends SQLiteOpenHelper implements IDataProvider {
	private static final Logger LOGGER = Logger.getLogger();
	private final String databaseName;
	private final String databasePath;
	
	public DataProvider(Context applicationContext, DatabaseSettings dbSettings, int version) {
		// The helper's name must match the file the assets are copied to, since SQLiteOpenHelper
		// opens it by name from the app's database directory.
		super(applicationContext, dbSettings.getDatabaseName(), null, version);
		
		databaseName = dbSettings.getDatabaseName();
		databasePath = dbSettings.getDatabasePath();
	}
	
	
	
	@Override
	public void onCreate(SQLiteDatabase iDB) {
		// the database is copied from the assets, so nothing is changed here
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// the database is copied from the assets, so nothing is changed here
	}
	
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// the database is copied from the assets, so nothing is changed here
	}
	
	/**
     * Creates an empty database on the system if needed and overwrites it with
     * the database shipped in the assets when it is not loaded yet.
     *
     * @param context 
     * @throws Exception if the database could not be copied
     */
    public synchronized void createDataBase(Context context) throws Exception {
    	// Opening the database once before copying makes the helper create the file and record the
    	// version, so a later open does not trigger onCreate or onUpgrade on the copied file.
    	if (dataBaseDoesNotExist()) {
    		// opening the database creates the file on the device
    		SQLiteDatabase db = getReadableDatabaseWrapper();
    		db.close();
    	}
    	
    	// The copy overwrites the file whenever the service reports the database as not loaded,
    	// even if a file already exists.
    	if (DatabaseService.databaseNotLoaded(context)) {
    		copyDatabaseFromAssets(context);
    	}	
    }
    
    /**
     * Checks the path from the settings, while the copy writes to the app's database directory for
     * the same name; both must point to one file.
     */
    protected boolean dataBaseDoesNotExist() {
    	File dbFile = new File(databasePath);
    	return !dbFile.exists();
    }

    private void copyDatabaseFromAssets(Context applicationContext) throws Exception {
    	try {
	    	LOGGER.i(DataProvider.class, "Database:"+ databaseName +" is going to be erased...");
	    	FileUtils.copyChunkedFileFromAssetsToPath(applicationContext, "db", databaseName, applicationContext.getDatabasePath(databaseName).getAbsolutePath());
	    	LOGGER.i(DataProvider.class, "Database:"+ databaseName +" has been created correctly!");
    	} catch (Exception e) {
    		// Any copy failure is wrapped, so callers see one exception type with the cause kept.
    		throw new Exception("Error copying database", e);
    	}
    }
	
	/* (non-Javadoc)
	 * @see com.syrivel.android.core.db.dataprovider.IDataProvider#rawQuery(java.lang.String)
	 */
	@Override
	public Cursor rawQuery(String sql) {
		LOGGER.d(DataProvider.class, "SQL : "+ sql);
		return getReadableDatabaseWrapper().rawQuery(sql, null);
	}
	
	/* (non-Javadoc)
	 * @see com.syrivel.android.core.db.dataprovider.IDataProvider#rawQuery(java.lang.String, java.lang.String[])
	 */
	@Override
	public Cursor rawQuery(String sql, String[] params) {
		// An array concatenated into a string logs its identity, not its contents.
		LOGGER.d(DataProvider.class, "SQL : ["+ sql + "] with params ["+ params + "]"); 
		SQLiteDatabase readableDatabaseWrapper = getReadableDatabaseWrapper();
		return readableDatabaseWrapper.rawQuery(sql, params);
	}
	
	/**
	 * Every read and write in this class goes through the readable database.
	 */
	private SQLiteDatabase getReadableDatabaseWrapper() {
		return getReadableDatabase();
	}
	
	/* (non-Javadoc)
	 * @see com.syrivel.android.core.db.dataprovider.IDataProvider#execSQL(java.lang.String, java.lang.Object[])
	 */
	@Override
	public void execSQL(String sql, Object...bindArgs) {
		LOGGER.d(DataProvider.class, "SQL : "+ sql);
		
		try {
			SQLiteDatabase readableDatabaseWrapper = getReadableDatabaseWrapper();
			
			// SQL errors are logged and swallowed, so callers cannot tell a failed statement from
			// a successful one.
			readableDatabaseWrapper.execSQL(sql, bindArgs);
		} catch(SQLException e) { LOGGER.e(DataProvider.class, "ERROR WHILE EXECUTING SQL : "+ sql, e);}
	}
	
	@Override
	public void quietExecSQL(String sql, Object...bindArgs) {
		try {
			SQLiteDatabase readableDatabaseWrapper = getReadableDatabaseWrapper();
			
			readableDatabaseWrapper.execSQL(sql, bindArgs);
			// Unlike execSQL, the statement is logged only after it has run without error.
			LOGGER.d(DataProvider.class, "SQL : "+ sql);
		} catch (SQLException e) { LOGGER.e(DataProvider.class, "ERROR WHILE EXECUTING SQL : "+ sql, e);}
	}
	
	/* (non-Javadoc)
	 * @see com.syrivel.android.core.db.dataprovider.IDataProvider#simpleQueryForLong(java.lang.String)
	 */
	@Override
	@Deprecated
	public long simpleQueryForLong(String sql) {
		SQLiteStatement stats = null;
		try {
			SQLiteDatabase readableDatabaseWrapper = getReadableDatabaseWrapper();
			
			stats = readableDatabaseWrapper.compileStatement(sql);
			LOGGER.d(DataProvider.class, "SQL : "+ sql);
			// A query returning no row ends in SQLiteDoneException and yields 0, which cannot be
			// told apart from a real 0.
			return stats.simpleQueryForLong();
		} catch(SQLiteDoneException e) {
			return 0;
		} catch(SQLiteException e) {
			LOGGER.e(DataProvider.class, "ERROR WHILE EXECUTING SQL.", e);
			throw e;
		} finally {
			// The compiled statement is closed on every path, including the rethrow.
			if(stats != null)
				stats.close();
		}
	}
	
	/* (non-Javadoc)
	 * @see com.syrivel.android.core.db.dataprovider.IDataProvider#simpleQueryForString(java.lang.String)
	 */
	@Override
	public String simpleQueryForString(String sql){
		String result = "";
		SQLiteStatement stats = null;
		try {
			SQLiteDatabase readableDatabaseWrapper = getReadableDatabaseWrapper();
			
			stats = readableDatabaseWrapper.compileStatement(sql);
			LOGGER.d(DataProvider.class, "SQL : "+ sql);
			// A query returning no row leaves the result as "".
			result = stats.simpleQueryForString();
		} catch(SQLiteDoneException e) {
			// no row: keep the empty result
		} catch(SQLiteException e) {
			LOGGER.e(DataProvider.class, "ERROR WHILE EXECUTING SQL.", e);
			throw e;
		} finally {
			if (stats != null) stats.close();
		}
		
		return result;
	}

}
