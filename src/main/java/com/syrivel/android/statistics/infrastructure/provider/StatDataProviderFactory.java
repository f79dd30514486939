/*
 * Builds and caches one statistics database provider for the whole process. The database name
 * comes from a string resource with ".sqlite" appended. The settings and the provider are created
 * lazily on the first getStatDatabase call and reused afterwards.
 */
package com.syrivel.android.statistics.infrastructure.provider;

import android.content.Context;

import com.syrivel.android.core.db.dataprovider.settings.DatabaseSettings;
import com.syrivel.android.core.db.dataprovider.settings.StatDatabaseSettings;
import com.syrivel.android.statistics.R;

public class StatDataProviderFactory {

	private static StatisticDataProvider statDataProvider;
	private static DatabaseSettings statDatabaseSettings;

	private static DatabaseSettings buildStatDatabaseSettings(Context context) {

		String databaseName = getCurrentStatDatabase(context);
		String databasePath = context.getDatabasePath(databaseName).getAbsolutePath();

		return new StatDatabaseSettings(databaseName, databasePath);
	}

	public static String getCurrentStatDatabase(Context context) {
		String databaseRawName = context.getString(R.string.statistics_database_name);
		return databaseRawName + ".sqlite";
	}

	public static StatisticDataProvider getStatDatabase(Context context) {
		
		if (statDatabaseSettings == null)
			statDatabaseSettings = buildStatDatabaseSettings(context);

		// Built with schema version 1 and the application context; later calls ignore the context
		// they pass.
		if (statDataProvider == null) {
			statDataProvider = new StatisticDataProvider(context.getApplicationContext(),
					statDatabaseSettings, 1);
		}

		return statDataProvider;
	}

}
