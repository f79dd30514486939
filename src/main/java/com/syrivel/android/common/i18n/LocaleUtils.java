/*
 * Converts between Locale objects and "language_country" strings, where stringToLocale reads back
 * what localeToString writes.
 */
package com.syrivel.android.common.i18n;

import java.util.Locale;

public class LocaleUtils {
	private static final String LANGUAGE_AND_COUNTRY_SEPARATOR = "_";

	public static String localeToString(Locale locale) {
		// Example: language en with country GB gives "en_GB", while en with no country gives just
		// "en" with no trailing separator.
		final StringBuilder buff = new StringBuilder().append(locale.getLanguage());
		if (locale.getCountry().length() > 0) {
			buff.append(LANGUAGE_AND_COUNTRY_SEPARATOR).append(locale.getCountry());
		}
		return buff.toString();
	}

	public static Locale stringToLocale(String localeAsString) {
		// "de" yields a single fragment and an empty country, and any fragment after the second is
		// ignored.
		String[] localeAsStringFragments = localeAsString.split(LANGUAGE_AND_COUNTRY_SEPARATOR);
		String language = localeAsStringFragments[0];
		// The country part is optional, as localeToString omits it when empty
		String country = localeAsStringFragments.length > 1 ? localeAsStringFragments[1] : "";
		return new Locale(language, country);
	}
}
