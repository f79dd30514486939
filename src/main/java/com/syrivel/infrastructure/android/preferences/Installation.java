package com.syrivel.infrastructure.android.preferences;

import android.content.Context;

import com.syrivel.android.common.i18n.LocaleService;
import com.syrivel.atouch.infrastructure.android.SharedPreferencesWrapper;

/**
 * Class to retrieve information about the current installation of the
 * application
 * 
 */
public class Installation {

	/**
	 * Obtains an ID that can be used to uniquely identify the application
	 * 
	 * @param aContext
	 *            android context
	 * @return the installation id
	 */
	public synchronized static String id(Context aContext) {
		// This delegates to the common Installation class. The synchronized lock guards only this
		// wrapper's class.
		return com.syrivel.android.common.Installation.id(aContext);
	}

	/**
	 * Obtains the Locale value
	 * 
	 * @param aContext
	 *            the android context
	 * @return locale identifier <br/>
	 *         (ex: "fr" if the locale is "fr" / "fr-FR" depending on the user
	 *         settings)
	 */
	public static String locale(Context aContext) {
		// New preference and locale service objects are built on every call, with nothing cached
		// between calls.
		SharedPreferencesWrapper pSherpaPreferences = new SharedPreferencesWrapper(aContext);
		// Setup locale
		LocaleService pLocaleService = new LocaleService(pSherpaPreferences);
		return pLocaleService.getApplicationLocaleAsString();
	}
}
