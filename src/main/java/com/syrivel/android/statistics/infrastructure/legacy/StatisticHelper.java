/*
 * Fills StatisticsPreferences with the values attached to statistics events: a fresh session id,
 * the OS release, the active network type and the application version. setupStatistics runs the
 * four setters in turn on one preferences object, so each call starts a new session id.
 */
package com.syrivel.android.statistics.infrastructure.legacy;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;

import com.syrivel.android.core.logger.Logger;
import com.syrivel.android.statistics.infrastructure.StatisticsPreferences;
import com.syrivel.android.statistics.infrastructure.service.StatisticsService;

import java.util.UUID;

/**
 * Helper class used to initialise and setup the statistics information.
 */
public class StatisticHelper {

	/**
	 * Stored as the version name whatever the package reports; only the version code comes from
	 * the package manager.
	 */
	private static final String ACTIV_TOUCH_ANDROID = "ActivTouch Android";

	/**
	 * Method used to setup the statistics that have to be added to any statistics event.
	 *
	 * @param context Application context
	 */
	public static void setupStatistics(Context context) {

		StatisticsPreferences prefs = new StatisticsPreferences(context);

		setSessionId(prefs);
		setDeviceOs(prefs);
		setInternetAccessType(context, prefs);
		setApplicationNameAndCode(context, prefs);

	}

	private static void setApplicationNameAndCode(Context context, StatisticsPreferences prefs) {

		ApplicationVersionData applicationVersionData = resolveApplicationVersionData(context, prefs);
		prefs.setApplicationVersionName(applicationVersionData.versionName);
		prefs.setApplicationVersionCode(applicationVersionData.versionCode);

	}

	private static void setInternetAccessType(Context context, StatisticsPreferences prefs) {

		ConnectivityManager connectionManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network gives "UNCONNECTED"; otherwise the network's type name, such as
		// WIFI or MOBILE, is stored.
		prefs.setInternetAccessType(connectionManager.getActiveNetworkInfo() != null
				? connectionManager.getActiveNetworkInfo().getTypeName() : "UNCONNECTED");

	}

	private static void setDeviceOs(StatisticsPreferences prefs) {
		prefs.setDeviceOs(Build.VERSION.RELEASE);
	}

	private static void setSessionId(StatisticsPreferences prefs) {

		// Removing the dashes from the random UUID leaves 32 hex characters.
		String sessionId = UUID.randomUUID().toString().replace("-", "");
		prefs.setSessionId(sessionId);

	}

	private static ApplicationVersionData resolveApplicationVersionData(Context context,
	                                                                    StatisticsPreferences prefs) {

		// The component only supplies the context's package name, and the version code is read
		// from that package.
		ComponentName component = new ComponentName(context, StatisticsService.class);
		ApplicationVersionData applicationVersionData = new ApplicationVersionData();
		applicationVersionData.versionName = ACTIV_TOUCH_ANDROID;

		try {
			PackageInfo info = context.getPackageManager()
					.getPackageInfo(component.getPackageName(), 0);
			if (info != null)
				applicationVersionData.versionCode = "" + info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// On failure the version code stays null, and the fixed version name is still
			// returned.
			Logger.getLogger().w(StatisticHelper.class, "Unable to get the package information");
		}

		return applicationVersionData;
	}

	private static class ApplicationVersionData {
		String versionCode;
		String versionName;
	}

}
