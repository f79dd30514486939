/*
 * Reads server URLs and feature flags from the string and boolean resources of the given context
 * and keeps no state. The login and pull URLs substitute the login and then the password into
 * their format resources, each one first passed through URLEncoder.encode.
 */
package com.syrivel.android.core.settings;

import android.content.Context;

import com.syrivel.android.R;

import java.net.URLEncoder;

/**
 * Access to application preferences
 */
public class SherpaPreferencesData {
	// Urls
	public static String getLoginUrl(final Context context, final String login, final String password) {
		// The one-argument URLEncoder.encode uses the platform default charset and turns spaces
		// into plus signs, so "a b" becomes "a+b". A null login or password throws
		// NullPointerException.
		return context.getString(R.string.login_url,
				URLEncoder.encode(login),
				URLEncoder.encode(password));
	}

	public static String getUserDataPushUrl(final Context context) {
		return context.getString(R.string.push_user_data_url);
	}

	public static String getUserDataPullUrl(final Context context, final String login, final String password) {
		return context.getString(R.string.pull_user_data_url, URLEncoder.encode(login) ,
				URLEncoder.encode(password));
	}

	public static String getRessourceUrl(final Context context) {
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
		// Gives true only when the resource text is "true", ignoring letter case.
		return Boolean.valueOf(devMode);
	}

	public boolean isGCMServiceEnabled(final Context context)
	{
		return context.getResources().getBoolean(R.bool.notifications_activated);
	}

}
