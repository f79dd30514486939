/*
 * Wraps the Android shared-preferences file named by the preference string resource, with typed
 * getters, committing setters and named accessors for app settings. Callers get an instance
 * through open, which opens the file in the constructor. Reads fall back to a default when a key
 * is absent, and writes commit synchronously. Short arrays are kept as semicolon-joined text, and
 * locales are kept as LocaleUtils strings. The static methods either read resources or hand the
 * last full synchronization time to SharedPreferencesService, which opens a file by the same
 * resource name and mode.
 */
package com.syrivel.android.core.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.syrivel.android.R;
import com.syrivel.atouch.infrastructure.android.locale.LocaleUtils;
import com.syrivel.common.util.StringUtil;

import java.util.Locale;

/**
 *
 * Assures access to the application preference.
 *
 */
public class SherpaPreferences
{

	// keys
	public static final String PARAM_AGENDA_REMINDER_ENABLED = "param_agenda_reminder_enabled";

	public static final String PARAM_AGENDA_REMINDER_TIME = "param_agenda_reminder_time";

	public static final String PARAM_AGENDA_REMINDER_SOUND = "param_agenda_reminder_sound";

	public static final String PARAM_AGENDA_REMINDER_VIBRATION = "param_agenda_reminder_vibration";

	public static final String PARAM_USER_LOCALE = "USER_LOCALE";

	public static final String PARAM_FIRST_LAUNCH = "first_launch";

	public static final String PARAM_TEMPORARY_BADGE = "param_temporal_badge_inbox";

    private static final String PARAM_SYNCHRONIZATION_BLOCKED = "param_synchronization_blocked";

    /**
     * Prefix of per-locale revision keys: with localeAsString "x" the key becomes "DB_VERSION_x".
     */
    private static final String DB_VERSION = "DB_VERSION";

    private static final String PARAM_DISPLAY_UPDATE_MESSAGE = "display_update_message";

    /**
     * Prefix of per-file checksum keys: for name "a.zip" the key is
     * "param_synchronized_file_prefix_a.zip".
     */
    private static final String PARAM_DOWNLOADED_FILE = "param_synchronized_file_prefix_";

    private static final String PARAM_LAST_FULL_SYNCHRONIZATION_TIME = "param_last_synchronization_time";

    private static final String PARAM_MAP_LAYER_FILTER_ID = "PARAM_MAP_LAYER_FILTER_ID";


	/**
	 * Fallback that getUserCurrentLocale returns while no user locale is stored.
	 */
	public static final Locale UNKNOWN_LOCALE = new Locale("unkown_UNKNOWN");

    private static final String PARAM_SURVEY_ALREADY_FILLED = "survey_already_filled";

    /**
     * Opened once in the constructor and used by every instance method.
     */
    private SharedPreferences prefs;

    private SherpaPreferences(final Context context)
    {
        // Mode 0 is the private mode, so only this app can read the file.
        prefs = context.getSharedPreferences(resolvePreferenceFileName(context), 0);
    }

    public static SherpaPreferences open(Context context)
    {
        return new SherpaPreferences(context);
    }

    public void remove(final String key)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        // The commit result is discarded, so callers cannot tell whether the removal was written.
        editor.commit();
    }

    public float getFloat(final String key)
    {
        return prefs.getFloat(key, 0f);
    }

    public String getString(final String key)
    {
        // An absent key gives an empty string, not null, which is why getShortArray and getLocale
        // test for emptiness.
        return prefs.getString(key, "");
    }

    public boolean getBoolean(final String key)
    {
        return prefs.getBoolean(key, false);
    }

    public boolean getBoolean(final String key, boolean defaultValue)
    {
        return prefs.getBoolean(key, defaultValue);
    }

    public int getInt(final String key)
    {
        return prefs.getInt(key, 0);
    }

    public long getLong(final String key)
    {
        return prefs.getLong(key, 0);
    }

    public int getInt(final String key, final int defaultValue)
    {
        return prefs.getInt(key, defaultValue);
    }

    public Locale getLocale(final String key, final Locale defValue)
    {
        final String localeAsString = prefs.getString(key, "");
        // A stored empty string counts the same as a missing one and returns defValue.
        return ((localeAsString.length() > 0)) ? LocaleUtils.localeFromString(localeAsString) : defValue;
    }

    /**
     * Decodes text written by storeLayersFilterID, for example "3;7" into {3, 7}; a missing or
     * empty value gives an empty array, never null.
     */
    public Short[] getShortArray(String localParamName)
    {
        Short[] output;
        String textFormatArray = getString(localParamName);
        if (textFormatArray.equals(""))
        {
            output = new Short[0];
        }
        else
        {
            String[] splittedText = textFormatArray.split(";");
            output = new Short[splittedText.length];
            for (int i = 0; i != splittedText.length; i++)
            {
                // Short.parseShort throws NumberFormatException for a piece that is not a number
                // or lies outside the short range, for example "40000".
                output[i] = Short.parseShort(splittedText[i]);
            }
        }
        return output;
    }

    public boolean storeString(final String key, final String value)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    public String[] getStringArray(final String key)
    {
        // A missing key becomes "", which splits into one empty-string element, so the result is
        // never an empty array.
        return getString(key).split(",");
    }

    public boolean storeStringArray(final String key, final String... values)
    {
        final String joinedArray = StringUtil.joinWithComma(values);
        return storeString(key, joinedArray);
    }

    public boolean storeBoolean(final String key, final boolean value)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public boolean storeInt(final String key, final int value)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public boolean storeLong(final String key, final long value)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public boolean storeFloat(final String key, final float value)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(key, value);
        return editor.commit();
    }

    /**
     * Joins the elements' toString values with glue, for example {3, 7} with ";" gives "3;7". An
     * empty array gives null, and a null element throws NullPointerException.
     */
    private static <T> String combine(T[] dataArray, String glue)
    {
        final int k = dataArray.length;
        final String s;
        if (k == 0)
        {
            s = null;
        }
        else
        {
            final StringBuilder out = new StringBuilder();
            out.append(dataArray[0].toString());
            for (int x = 1; x < k; ++x)
            {
                out.append(glue).append(dataArray[x].toString());
            }
            s = out.toString();
        }
        return s;
    }

    public boolean storeLocale(final String key, final Locale locale)
    {
        final String localeAsString = LocaleUtils.localeToString(locale);
        return storeString(key, localeAsString);
    }

    public boolean isApplicationFirstLaunch()
    {
        // Stays true until setApplicationAsFirstLaunched stores false.
        return getBoolean(PARAM_FIRST_LAUNCH, true);
    }

    public boolean setApplicationAsFirstLaunched()
    {
        return storeBoolean(PARAM_FIRST_LAUNCH, false);
    }

    public boolean isUpdateMessageDisplayable()
    {
        // Defaults to true until storeUpdateMessageNotDisplayable stores false.
        return getBoolean(PARAM_DISPLAY_UPDATE_MESSAGE, true);
    }

    public boolean storeUpdateMessageNotDisplayable()
    {
        return storeBoolean(PARAM_DISPLAY_UPDATE_MESSAGE, false);
    }

    public Short[] getStoreLayersFilterID()
    {
        return getShortArray(PARAM_MAP_LAYER_FILTER_ID);
    }

    public boolean storeLayersFilterID(final Short[] layersID)
    {
       // The ";" glue must match the separator that getShortArray splits on. An empty array yields
       // null, and Android treats putString with null like remove, so a later read returns an
       // empty array.
       return storeString(PARAM_MAP_LAYER_FILTER_ID, combine(layersID, ";"));
    }

    public boolean storeSurveyAlreadyFilled()
    {
        return storeBoolean(PARAM_SURVEY_ALREADY_FILLED, true);
    }

    public Locale getUserCurrentLocale()
    {
        return getLocale(PARAM_USER_LOCALE, UNKNOWN_LOCALE);
    }

    public String getUserCurrentLocaleAsString()
    {
        final Locale locale = getLocale(PARAM_USER_LOCALE, UNKNOWN_LOCALE);
        // When no locale is stored, this returns the string form of UNKNOWN_LOCALE.
        return LocaleUtils.localeToString(locale);
    }

    public boolean storeUserLocale(final Locale locale)
    {
        return storeLocale(PARAM_USER_LOCALE, locale);
    }

    public boolean isAgendaReminderEnabled()
    {
        return getBoolean(PARAM_AGENDA_REMINDER_ENABLED, true);
    }

    public boolean storeAgendaReminderEnabled(final boolean value)
    {
        return storeBoolean(PARAM_AGENDA_REMINDER_ENABLED, value);
    }

    public Integer getAgendaReminderTime()
    {
        // Returns 10 while nothing is stored; the result is always non-null because the int is
        // boxed.
        return getInt(PARAM_AGENDA_REMINDER_TIME, 10);
    }

    public boolean storeAgendaReminderTime(final Integer value)
    {
        // Unboxing a null value throws NullPointerException before anything is written.
        return storeInt(PARAM_AGENDA_REMINDER_TIME, value);
    }

    public boolean isAgendaReminderSoundActivated()
    {
        return getBoolean(PARAM_AGENDA_REMINDER_SOUND, true);
    }

    public boolean isAgendaReminderVibrationActivated()
    {
        return getBoolean(PARAM_AGENDA_REMINDER_VIBRATION, true);
    }

    public boolean storeAgendaReminderSound(final boolean value)
    {
        return storeBoolean(PARAM_AGENDA_REMINDER_SOUND, value);
    }

    public boolean storeAgendaReminderVibration(final boolean value)
    {
        return storeBoolean(PARAM_AGENDA_REMINDER_VIBRATION, value);
    }

    public int resolveLastLocaleRevision(final String localeAsString)
    {
        // Returns 0 when no revision was stored for this locale string.
        return getInt(DB_VERSION + "_" + localeAsString);
    }

    public boolean storeLastLocaleRevision(final String localeAsString, final String revision)
    {
        // Integer.valueOf throws NumberFormatException if revision is not a decimal int, and
        // nothing is stored then.
        return storeInt(DB_VERSION + "_" + localeAsString, Integer.valueOf(revision));
    }

    public boolean isSynchronizationBlocked()
    {
        return getBoolean(PARAM_SYNCHRONIZATION_BLOCKED);
    }

    public void blockSynchronization()
    {
        storeBoolean(PARAM_SYNCHRONIZATION_BLOCKED, true);
    }

    public void unblockSynchronization()
    {
        storeBoolean(PARAM_SYNCHRONIZATION_BLOCKED, false);
    }

    public int getInboxBadge()
    {
        return getInt(SherpaPreferences.PARAM_TEMPORARY_BADGE);
    }

    public void decrementInboxBadge()
    {
        // Missing badge reads as 0. Only positive values are lowered, so 3 becomes 2, while 0
        // stays 0 and nothing is written.
        int value = getInt(SherpaPreferences.PARAM_TEMPORARY_BADGE);
        if (value > 0)
        {
            value-- ;
            storeInt(SherpaPreferences.PARAM_TEMPORARY_BADGE, value);
        }
    }

    public void setInboxBadge(final int value)
    {
        storeInt(SherpaPreferences.PARAM_TEMPORARY_BADGE, value);
    }

    public void storeChecksum(final String name, final String checksum){
        // The commit result is dropped.
        storeString(PARAM_DOWNLOADED_FILE + name, checksum);
    }
    private static String resolvePreferenceFileName(Context context)
    {
        // Read from resources on every open, without caching.
        return context.getString(R.string.preference);
    }

	// Urls
	public static boolean isDevModeActivated(final Context context)
	{
		String paramValue = context.getString(R.string.dev_mode);
		// Boolean.valueOf gives true only for "true" in any letter case; any other text, empty
		// included, gives false.
		return Boolean.valueOf(paramValue);
	}

	public static String getUserDataPushUrl(final Context context)
	{
		return context.getString(R.string.push_user_data_url);
	}

	public static String getRessourceUrl(final Context context)
	{
		return context.getString(R.string.ressource_url);
	}



    public static void setLastFullSynchronisationTime(final Context context,
                                                      final long milisecondTime) {
        // Stored through SharedPreferencesService, which opens the file named by the same
        // preference resource in mode 0, so the value shares a file with the instance methods.
        SharedPreferencesService.storePreference(context, PARAM_LAST_FULL_SYNCHRONIZATION_TIME, milisecondTime);
    }

    public static long getLastFullSynchronisationTime(final Context context) {
        // Returns 0 until a time has been stored.
        return SharedPreferencesService.getLong(context, PARAM_LAST_FULL_SYNCHRONIZATION_TIME, 0);
    }
}
