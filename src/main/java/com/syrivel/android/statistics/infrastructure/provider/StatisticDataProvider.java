/*
 * Statistics SQLite database helper that adds the event table when the database is created. The
 * CREATE statement is read from resources in the constructor. createDataBase opens and closes a
 * readable database only when the file does not exist yet, which makes the helper run onCreate.
 */
package com.syrivel.android.statistics.infrastructure.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.syrivel.android.core.db.dataprovider.DataProvider;
import com.syrivel.android.core.db.dataprovider.settings.DatabaseSettings;
import com.syrivel.android.statistics.R;

import java.io.IOException;

public class StatisticDataProvider extends DataProvider {

	private String createEventTable;

	StatisticDataProvider(Context applicationContext, DatabaseSettings dbSettings, int version) {
		super(applicationContext, dbSettings, version);
		createEventTable = applicationContext.getString(R.string.sql_req_create_table_select_event);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The parent's creation step runs before the event table is added.
		super.onCreate(db);
		db.execSQL(createEventTable);
	}

	@Override
	public synchronized void createDataBase(Context context) throws IOException {

		if (this.dataBaseDoesNotExist()) {
			SQLiteDatabase db = this.getReadableDatabase();
			db.close();
		}
	}
}
