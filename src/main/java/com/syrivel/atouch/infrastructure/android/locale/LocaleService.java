/*
 * Reads the user locale saved in preferences, either as is, as a language_country string via
 * LocaleUtils, or with Locale.US substituted for the unknown marker.
 */
package com.syrivel.atouch.infrastructure.android.locale;

import android.content.Context;

import com.syrivel.android.core.settings.SherpaPreferences;

import java.util.Locale;

public class LocaleService {

    public static Locale getUserCurrentLocaleDefaultEnglish(Context context) {
        Locale locale = SherpaPreferences.open(context).getUserCurrentLocale();
        // Only the exact UNKNOWN_LOCALE value is replaced; any other stored locale is returned as
        // is.
        if (locale.equals(SherpaPreferences.UNKNOWN_LOCALE)) {
            locale = Locale.US;
        }
        return locale;
    }

    public static String getUserCurrentLocaleAsString(Context context) {
        Locale userCurrentLocale = getUserCurrentLocale(context);

        return LocaleUtils.localeToString(userCurrentLocale);
    }

    public static Locale getUserCurrentLocale(Context context) {
        return SherpaPreferences.open(context).getUserCurrentLocale();
    }
}
