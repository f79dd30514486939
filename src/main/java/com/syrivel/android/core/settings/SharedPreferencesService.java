package com.syrivel.android.core.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.syrivel.android.R;
import com.syrivel.atouch.infrastructure.android.locale.LocaleUtils;

import java.util.Locale;

/**
 * Access to application preferences
 */
public class SharedPreferencesService
{
	/**
	 * Resolved from a string resource on first use and then kept for the life of the process.
	 */
	private static String PREFS_FILE_NAME = null;
	public static final String ARRAY_SEPARATOR = ";";

	/**
	 * Remove shared preference
	 *
	 * @param context
	 * @param paramName Parameter name
	 * @return <code>true</code> if param has been removed
	 */
	public static boolean removePreference(Context context, String paramName)
	{
		// Mode 0 is MODE_PRIVATE. commit() writes synchronously and returns false if the write to
		// disk fails.
		SharedPreferences settings = context.getSharedPreferences(resolvePreferenceFileName(context), 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.remove(paramName);
		return editor.commit();
	}

	/**
	 * Store shared preference
	 *
	 * @param context
	 * @param paramName Parameter name
	 * @param paramValue Value to store
	 * @return <code>true</code> if param has been stored
	 */
	public static boolean storePreference(Context context, String paramName, String paramValue)
	{
		SharedPreferences settings = context.getSharedPreferences(resolvePreferenceFileName(context), 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(paramName, paramValue);
		return editor.commit();
	}

	/**
	 * Store shared preference
	 *
	 * @param context
	 * @param paramName Parameter name
	 * @param paramValue Value to store
	 * @return <code>true</code> if param has been stored
	 */
	public static boolean storePreference(Context context, String paramName, boolean paramValue)
	{
		SharedPreferences settings = context.getSharedPreferences(resolvePreferenceFileName(context), 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(paramName, paramValue);
		return editor.commit();
	}

	/**
	 * Store shared preference
	 *
	 * @param context
	 * @param paramName Parameter name
	 * @param paramValue Value to store
	 * @return <code>true</code> if param has been stored
	 */
	public static boolean storePreference(Context context, String paramName, int paramValue)
	{
		SharedPreferences settings = context.getSharedPreferences(resolvePreferenceFileName(context), 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(paramName, paramValue);
		return editor.commit();
	}


	/**
	 * Store shared preference
	 *
	 * @param context
	 * @param paramName Parameter name
	 * @param paramValue Value to store
	 * @return <code>true</code> if param has been stored
	 */
	public static boolean storePreference(Context context, String paramName, long paramValue)
	{
		SharedPreferences settings = context.getSharedPreferences(resolvePreferenceFileName(context), 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(paramName, paramValue);
		return editor.commit();
	}

	/**
	 * Shorts are stored joined by ARRAY_SEPARATOR: {1, 2, 3} becomes "1;2;3". An empty array gives
	 * null, and putString with null removes the key, so reading it back yields an empty array.
	 */
	static boolean storePreference(Context context, String paramName, Short[] paramValue)
	{
		return storePreference(context, paramName, combine(paramValue, ARRAY_SEPARATOR));
	}

	/**
	 * Returns null for an empty array. A null element throws NullPointerException, since
	 * toString() is called on every element.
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

	/**
	 * The locale is stored as the string produced by LocaleUtils.localeToString and read back
	 * through getLocale.
	 */
	static boolean storePreference(Context context, String localeParamName, Locale localeValue)
	{
		final String localeAsString = LocaleUtils.localeToString(localeValue);
		return storePreference(context, localeParamName, localeAsString);
	}

	public static SharedPreferences getSharedPreferences(Context context)
	{
		return context.getSharedPreferences(resolvePreferenceFileName(context), 0);
	}
	/**
	 * Retrieve string shared parameter
	 *
	 * @param context
	 * @param paramName Parameter name
	 * @return Return the value of the parameter or an empty string if not found
	 */
	public static String getString(Context context, String paramName)
	{
		return getString(context, paramName, "");
	}

	/**
	 * Retrieve string shared parameter
	 *
	 * @param context
	 * @param paramName Parameter name
	 * @param defValue
	 * @return Return the value of the parameter or defValue if not found
	 */
	static String getString(Context context, String paramName, String defValue)
	{
		SharedPreferences settings = context.getSharedPreferences(resolvePreferenceFileName(context), 0);
		return settings.getString(paramName, defValue);
	}

	/**
	 * Retrieve integer shared parameter
	 *
	 * @param context
	 * @param paramName Parameter name
	 * @param defValue
	 * @return Return the value of the parameter or defValue if not found
	 */
	static int getInt(Context context, String paramName, int defValue)
	{
		SharedPreferences settings = context.getSharedPreferences(resolvePreferenceFileName(context), 0);
		return settings.getInt(paramName, defValue);
	}

	/**
	 * Retrieve long shared parameter
	 *
	 * @param context
	 * @param paramName Parameter name
	 * @param defValue
	 * @return Return the value of the parameter or defValue if not found
	 */
	public static long getLong(Context context, String paramName, long defValue)
	{
		SharedPreferences settings = context.getSharedPreferences(resolvePreferenceFileName(context), 0);
		return settings.getLong(paramName, defValue);
	}

	/**
	 * Retrieve integer shared parameter
	 *
	 * @param context
	 * @param paramName Parameter name
	 * @return Return the value of the parameter or 0 if not found
	 */
	public static int getInt(Context context, String paramName)
	{
		return getInt(context, paramName, 0);
	}

	/**
	 * Retrieve boolean shared parameter
	 *
	 * @param context
	 * @param paramName Parameter name
	 * @return Return the value of the parameter or false if not found
	 */
	public static boolean getBoolean(Context context, String paramName)
	{
		return getBoolean(context, paramName, false);
	}

	/**
	 * Retrieve boolean shared parameter
	 *
	 * @param context
	 * @param paramName Parameter name
	 * @param defValue Default value to return if not found
	 * @return Return the value of the parameter or defValue if not found
	 */
	static boolean getBoolean(Context context, String paramName, boolean defValue)
	{
		SharedPreferences settings = context.getSharedPreferences(resolvePreferenceFileName(context), 0);
		return settings.getBoolean(paramName, defValue);
	}

	/**
	 * Retrieve boolean parameter from string resource
	 *
	 * @param context
	 * @param paramResId
	 * @param defValue Unused
	 * @return Return the parsed value of the string resource
	 */
	static boolean getBoolean(Context context, int paramResId, boolean defValue)
	{
		// Boolean.valueOf is true only for "true", ignoring case. Any other resource text gives
		// false.
		String paramValue = context.getString(paramResId);
		return Boolean.valueOf(paramValue);
	}

	/**
	 * Read a locale from preferences
	 *
	 * @param context Context to use
	 * @param localeParamName Parameter name
	 * @param defValue Default value if locale has not been set
	 * @return Read locale
	 */
	static Locale getLocale(Context context, String localeParamName, Locale defValue)
	{
		// An empty or missing value means unset, so defValue is returned.
		final String localeAsString =
			context.getSharedPreferences(resolvePreferenceFileName(context), 0).getString(localeParamName, "");
		return ((localeAsString.length() > 0)) ? LocaleUtils.localeFromString(localeAsString) : defValue;
	}

	static Short[] getShortArray(Context context, String localParamName)
	{
		Short[] output;
		String textFormatArray = getString(context, localParamName);
		// An unset key reads as "" through getString, which gives an empty array.
		if (textFormatArray.equals(""))
		{
			output = new Short[0];
		}
		else
		{
			// The separator is hard-coded here but must equal ARRAY_SEPARATOR used when storing. A
			// non-numeric piece makes parseShort throw NumberFormatException.
			String[] splittedText = textFormatArray.split(";");
			output = new Short[splittedText.length];
			for (int i = 0; i != splittedText.length; i++)
			{
				output[i] = Short.parseShort(splittedText[i]);
			}
		}
		return output;
	}

	/**
	 * Whichever context first calls this fixes the file name for the whole process.
	 */
	private static String resolvePreferenceFileName(Context context)
	{
		if (PREFS_FILE_NAME == null)
		{
			PREFS_FILE_NAME = context.getString(R.string.preference);
		}
		return PREFS_FILE_NAME;
	}

	// Urls
	public static String getLoginUrl(final Context context, final String login, final String password)
	{
		// Login and password are URL encoded before being substituted into the format string.
		return context.getString(R.string.login_url, Uri.encode(login), Uri.encode(password));
	}

	public static String getUserDataPushUrl(final Context context)
	{
		return context.getString(R.string.push_user_data_url);
	}

	public static String getUserDataPullUrl(final Context context, final String login, final String password)
	{
		return context.getString(R.string.pull_user_data_url, Uri.encode(login), Uri.encode(password));
	}

	public static String getRessourceUrl(final Context context)
	{
		return context.getString(R.string.ressource_url);
	}

	@SuppressWarnings("unused")
	public static String getBaseUrl(final Context context)
	{
		return context.getString(R.string.base_url);
	}

	public boolean isDevModeActivated(final Context context)
	{
		String devMode = context.getString(R.string.dev_mode);
		return Boolean.valueOf(devMode);
	}

	public boolean isGCMServiceEnabled(final Context context)
	{
		return context.getResources().getBoolean(R.bool.notifications_activated);
	}

}
