package com.syrivel.infrastructure.android.scheduler.task;

import android.content.Context;
import android.content.pm.PackageManager;

import com.syrivel.android.R;
import com.syrivel.android.core.logger.Logger;
import com.syrivel.android.core.settings.SherpaPreferences;
import com.syrivel.android.core.utils.SimpleDateFormatCache;
import com.syrivel.android.core.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * This class is an helper to determine if some messages must be displayed inside Sherpa application.<br>
 * It allows to determine if the user must be alerted of a new version that is present on the market.<br>
 * It also holds the application's expiration date.<br>
 *
 */
public class ShowState
{
	private String marketVersionCodeURL;
	private int versionCode;
	private Date expirationDate;
	private boolean devModeActive;
	private boolean displayVisualUpdateRequestActive;
	private SherpaPreferences prefs;
	
	public ShowState(Context context, SherpaPreferences prefs)
	{
		this.prefs = prefs;
		// The expiration date is set first and does not depend on the values set in
		// setupInitialValues.
		setExpirationDate(context);
		setupInitialValues(context);
	}

	private void setupInitialValues(Context context)
	{
		devModeActive = SherpaPreferences.isDevModeActivated(context);
		displayVisualUpdateRequestActive = prefs.isUpdateMessageDisplayable();
		marketVersionCodeURL = context.getString(R.string.market_version_code);
		versionCode = getCurrentVersionCode(context);
	}

	private int getCurrentVersionCode(Context context)
	{
		// Stays 0 when the package lookup fails, so any positive market version code counts as
		// newer.
		int currentVersionCode = 0;
		try
		{
			Context applicationContext = context.getApplicationContext();
			currentVersionCode = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0).versionCode;
		}
		catch(PackageManager.NameNotFoundException e)
		{
			Logger.getLogger().w(getClass(), "Unable to identifiy the current application version code");
		}
		return currentVersionCode;
	}

	private void setExpirationDate(Context context)
	{
		String expirationDateStr = context.getString(R.string.expiration_date);
		String expirationFormat = context.getString(R.string.expiration_format);
		// Both strings must be non-empty for parsing to happen. A parse failure only logs a
		// warning and leaves expirationDate null.
		if(StringUtils.isAllStringNotNullAndNotEmpty(expirationDateStr, expirationFormat))
		{
			try
			{
				SimpleDateFormat formatter = SimpleDateFormatCache.getSimpleDateFormat(expirationFormat, Locale.US);
				expirationDate = formatter.parse(expirationDateStr);
			} 
			catch (Exception e)
			{
				Logger.getLogger().w(getClass(), "Unable to evaluate application's expiration date");
			}
		}
		else
			// no expiration configured: use a date far in the future
			expirationDate = new Date(System.currentTimeMillis() * 2);
	}
	
	/**
	 * Indicates if devMode is active inside Sherpa Application.
	 * @return return true if devMode is activated.
	 */
	public boolean isDevModeActive()
	{
		return devModeActive;
	}
	
	/**
	 * Indicates if the message indicating that a new release
	 * is present on the market must be displayed
	 * @return true if the message must be displayed
	 */
	public boolean isDisplayVisualUpdateRequestActive()
	{
		return displayVisualUpdateRequestActive;
	}
	
	public boolean isFirstLaunch()
	{
		return prefs.isApplicationFirstLaunch();
	}
	
	public Date getExpirationDate()
	{
		return expirationDate;
	}

	public String getMarketVersionCodeURL()
	{
		return marketVersionCodeURL;
	}
	
	public int getVersionCode()
	{
		return versionCode;
	}
}
