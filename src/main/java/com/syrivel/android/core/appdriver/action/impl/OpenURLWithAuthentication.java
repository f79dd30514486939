package com.syrivel.android.core.appdriver.action.impl;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.syrivel.android.core.appdriver.action.AppDriverAction;
import com.syrivel.common.util.StringUtil;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;

@Deprecated
public class OpenURLWithAuthentication implements AppDriverAction
{

	private String targetUrl;

	/**
	 * Constructor
	 *
	 * @param targetUrl the URL to open
	 */
	public OpenURLWithAuthentication(final String targetUrl)
	{
		this.targetUrl = targetUrl;
	}

	/**
	 * Method used to execute an action when user clicks on a data view
	 *
	 * @param view the clicked view
	 */
	@Override
	public void performAction(final View view)
	{
		final Context context = view.getContext();
		// A null or empty URL shows a toast and opens nothing, so an empty template parameter
		// fails visibly rather than crashing.
		if (StringUtil.isNotNullAndNotEmpty(targetUrl))
		{
			final Intent intent = NavigationIntentFactory.buildOpenActivContactIntent(view.getContext(), targetUrl);
			// This uses the view's context, which may not be an Activity. Unlike ScanQRCodeAction,
			// no FLAG_ACTIVITY_NEW_TASK flag is added here.
			context.startActivity(intent);
		}
		else
		{
			Toast.makeText(context, "URL is not valid", Toast.LENGTH_LONG).show();
		}

	}

}
