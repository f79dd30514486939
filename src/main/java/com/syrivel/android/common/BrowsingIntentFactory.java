/*
 * Builds intents with the GO_TO action, storing the target page id under PAGE_KEY in the extras.
 */
package com.syrivel.android.common;

import android.content.Intent;

public class BrowsingIntentFactory {
	
	private static final String GO_TO = "com.syrivel.android.intent.GO_TO";
	public static final String PAGE_KEY = "PAGE_KEY";

	public Intent buildGoToPageIntent(String pageId){
		Intent intent = new Intent(GO_TO);
		intent.putExtra(PAGE_KEY, pageId);
		return intent;
	}
}
