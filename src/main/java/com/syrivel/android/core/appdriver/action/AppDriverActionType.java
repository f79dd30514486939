/*
 * Maps template action names to action kinds. Lookup is an exact, case-sensitive match, and any
 * unmatched or null name returns UNKNOWN_ACTION.
 */
package com.syrivel.android.core.appdriver.action;

@Deprecated
public enum AppDriverActionType
{
	SCAN_QR_CODE("scanQRcode"),
	VALIDATE_HERE_AND_NOW_BOOTH_AND_REDIRECT("validateLocationAndRedirect"),
	OPEN_URL_WITH_AUTHENTICATION("openURLWithAuthentication"),
	/**
	 * The empty name also matches here, so "" resolves to UNKNOWN_ACTION.
	 */
	UNKNOWN_ACTION("");


	private final String appDriverName;
	/**
	 * Constructor
	 *
	 * @param appDriverName the action name used in templates
	 */
	private AppDriverActionType(final String appDriverName)
	{
		this.appDriverName = appDriverName;
	}

	public static AppDriverActionType actionFromString(final String actionAsString)
	{
		for (final AppDriverActionType type : values())
		{
			if (type.appDriverName.equals(actionAsString))
			{
				return type;
			}
		}
		return UNKNOWN_ACTION;
	}


}
