/*
 * Converts between Locale and strings such as fr_FR. localeFromString and localeToString
 * round-trip language and country, while any variant part is dropped.
 */
package com.syrivel.atouch.infrastructure.android.locale;

import java.util.Locale;

/**
 * Provides tooling methods to easily manipulate locales (Java default one) from strings.<br/>
 * The conversion from and to string for a locale uses the language and the country separated by an underscore.
 */
public class LocaleUtils {

    public static final String LANGUAGE_AND_COUNTRY_SEPARATOR = "_";

    public static Locale localeFromString(String localeAsString) {
        String[] localeAsStringFragments = localeAsString.split(LANGUAGE_AND_COUNTRY_SEPARATOR);
        String language = localeAsStringFragments[0];
        // The locale string may have no country part
        String country = "";
        // Example: fr splits into one fragment, index 1 throws, and the country stays empty,
        // giving new Locale("fr", "").
        try {
            country = localeAsStringFragments[1];
        } catch (IndexOutOfBoundsException e) {
            // Ignored, see above
        }

        return new Locale(language, country);
    }

    public static String localeToString(Locale locale) {
        StringBuilder buff = new StringBuilder()
                .append(locale.getLanguage());

        // An empty country is omitted, so a locale with language en and no country gives en rather
        // than en_.
        if (locale.getCountry().length() > 0) {
            buff.append(LANGUAGE_AND_COUNTRY_SEPARATOR).append(locale.getCountry());
        }

        return buff.toString();
    }

    public static String extractLanguageFromLocale(String localeAsString) {
        return localeAsString.split(LANGUAGE_AND_COUNTRY_SEPARATOR)[0];
    }

    public static String extractCountryFromLocale(String localeAsString) {
        // Needs a separator in the input: for a string like en, index 1 throws
        // ArrayIndexOutOfBoundsException.
        return localeAsString.split(LANGUAGE_AND_COUNTRY_SEPARATOR)[1];
    }
}
