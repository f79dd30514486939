/*
 * Sends broadcast intents that ask the app to open an exhibitor or session detail page. The page
 * id comes from string resources, and the entity id is passed as an "id" parameter.
 */
package com.syrivel.infrastructure.android.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.syrivel.android.R;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;

public class NavigationService {

	/**
	 * The id is turned into a string with toString, so a null id throws NullPointerException
	 * before anything is sent.
	 */
	public static void gotoExhibitor(Context context, Integer exhibitorID) {
		Intent intent = NavigationIntentFactory.buildStickyGoToPageIntent(context,context
				.getString(R.string.exhibitor_detail_page_id), "id", exhibitorID.toString());
		context.sendBroadcast(intent);
	}

	public static void gotoSession(Context context, Integer sessionID) {
		Intent intent = NavigationIntentFactory.buildStickyGoToPageIntent(context,context
				.getString(R.string.session_detail_page_id), "id", sessionID.toString());
		context.sendBroadcast(intent);
	}

	private static void browseURL(Context context, String targetURL) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW);
		browserIntent.setData(Uri.parse(targetURL));
		context.sendBroadcast(browserIntent);
	}

}
