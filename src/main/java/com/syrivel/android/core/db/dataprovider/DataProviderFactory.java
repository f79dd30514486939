package com.syrivel.android.core.db.dataprovider;

import android.content.Context;

import com.syrivel.android.core.db.dataprovider.settings.DatabaseSettings;
import com.syrivel.android.core.db.dataprovider.settings.ShowDatabaseSettings;
import com.syrivel.android.core.service.DatabaseService;
import com.syrivel.android.core.settings.SherpaPreferences;
import com.syrivel.atouch.infrastructure.android.locale.LocaleService;

/**
 * Provides an entry point to resolve to the correct data provider
 * even with locale changes.
 *
 */
public class DataProviderFactory {
	private static DatabaseSettings showDatabaseSettings;
	private static DataProvider showDataProvider; 
	
	/**
	 * Resolves to the user database, which currently is the show database.
	 * 
	 * @param applicationContext {@link Context}	
	 */
	public static DataProvider getUserDatabase(Context applicationContext) {
		// Callers of the user database get the same cached provider as the show database.
		return getShowDatabase(applicationContext);
	}
	
	/**
	 * Resolves to the current show database.
	 * <p/>
	 * All users of the show database share the same provider and therefore the same version.
	 * The provider is rebuilt whenever the user locale changes.
	 * </p>
	 *
	 * @param context {@link Context}	
	 */
	public static DataProvider getShowDatabase(Context context) {
		String currentLocale = LocaleService.getUserCurrentLocaleAsString(context);
		boolean localeHasChanged = false;
		
		// A null settings object counts as a locale change, so the first call always builds
		// settings.
		if (showDatabaseSettings == null || !currentLocale.equals(showDatabaseSettings.getLocale())) {
			// recreate database settings if locale changed
			localeHasChanged = true;
			showDatabaseSettings = buildShowDatabaseSettings(context);
		}
		
		// Without a locale change the cached provider is reused, so a revision recorded later does
		// not raise its version.
		if (showDataProvider == null || localeHasChanged) {
			// recreate the database provider if locale changed or none is set
			
			// the version is the last locale revision plus one, so it is always
			// higher than the last revision recorded for the locale
			int version = SherpaPreferences.open(context).resolveLastLocaleRevision(currentLocale) + 1;
			showDataProvider = createDataProvider(context, showDatabaseSettings, version);
		}
		
		
		return showDataProvider;
	}
	
	public static DataProvider createDataProvider(Context context, DatabaseSettings showDatabaseSettings, int version) {
		// The application context is passed so the static provider does not hold an activity.
		return new DataProvider(context.getApplicationContext(), showDatabaseSettings, version);
	}

	private static DatabaseSettings buildShowDatabaseSettings(Context context) {
		String currentLocalizedDatabase = DatabaseService.getCurrentLocalizedDatabase(context);
		String databasePath = context.getDatabasePath(currentLocalizedDatabase).getAbsolutePath();
		
		String locale = LocaleService.getUserCurrentLocaleAsString(context);
		
		return new ShowDatabaseSettings(currentLocalizedDatabase, databasePath, locale);
	}
}
