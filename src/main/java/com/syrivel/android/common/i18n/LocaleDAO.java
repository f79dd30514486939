/*
 * Reads the user's locale from the ApplicationDAO under the USER_LOCALE key and parses it with
 * LocaleUtils.
 */
package com.syrivel.android.common.i18n;

import com.syrivel.android.common.persistence.ApplicationDAO;

import java.util.Locale;

public class LocaleDAO {
	
	private static final String PARAM_USER_LOCALE = "USER_LOCALE";
	
	private static final Locale UNKNOWN_LOCALE = new Locale("unkown_UNKNOWN");
	
	private ApplicationDAO dao;
	
	public LocaleDAO(ApplicationDAO dao) {
		this.dao = dao;
	}
	
	public Locale readUserLocale() {
		String locale = dao.readString(PARAM_USER_LOCALE);
		// An empty stored string yields the UNKNOWN_LOCALE sentinel. Otherwise the string is
		// parsed, so a stored "fr_CA" becomes language fr with country CA.
		return locale.length() > 0 ? LocaleUtils.stringToLocale(locale) : UNKNOWN_LOCALE;
	}
	
}
