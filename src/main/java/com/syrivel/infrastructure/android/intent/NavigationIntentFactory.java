/*
 * Builds the Intents the app uses for page navigation, sharing and email. Page navigation goes
 * through AndroidNavigationBroadcastReceiver: the go-to builders address it explicitly, using a
 * GO_TO or GO_TO_HOME action and putting the page id in PAGE_KEY. The start builders instead
 * launch HomeActivity, PageActivity or other activities directly. The buildGoToPageIntent
 * overloads form a chain in which each one adds extras to the two-argument version, and the sticky
 * variants add STICKY=true on top of that. Smart action intents carry only an action and a Uri,
 * and the application scheme is added when it is missing.
 */
package com.syrivel.infrastructure.android.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.syrivel.android.R;
import com.syrivel.android.gui.InternalWebViewActivity;
import com.syrivel.atouch.infrastructure.android.task.ApplicationLoaderActivity;
import com.syrivel.infrastructure.android.activity.HomeActivity;
import com.syrivel.infrastructure.android.activity.PageActivity;
import com.syrivel.infrastructure.android.broadcastreceiver.AndroidNavigationBroadcastReceiver;

public class NavigationIntentFactory {
	// Intents action names
	public static final String GO_TO = "com.syrivel.android.intent.GO_TO";
	public static final String GO_TO_HOME = "com.syrivel.android.intent.GO_TO_HOME";
	/**
	 * Private, so only buildOnResumeIntent produces it; that intent names no component, so where
	 * it goes depends on what is registered for the action.
	 */
	private static final String ON_RESUME = "com.syrivel.android.intent.ON_RESUME";
	public static final String GO_TO_PREVIOUS_PAGE = "com.syrivel.android.intent.GO_TO_PREVIOUS_PAGE";
	public static final String GO_TO_SIGN_IN_PAGE = "com.syrivel.android.intent.SIGN_IN_ACTION";
	// Intents extra names
	public static final String PAGE_KEY = "PAGE_KEY";
	public static final String HIDE_ACTION_BAR = "HIDE_ACTION_BAR";
	public static final String FROM_PAGE_KEY = "FROM_PAGE_KEY";
	/**
	 * Boolean extra; every builder in this file that sets it sets true.
	 */
	public static final String STICKY = "com.syrivel.intent.STICKY";
	
	public static Intent buildOnResumeIntent(){
		return new Intent(ON_RESUME);
	}

	public static Intent buildGoToHomePageIntent(Context context) {
		// The explicit component makes this a broadcast for AndroidNavigationBroadcastReceiver
		// alone, delivered through sendBroadcast.
		Intent goToHome = new Intent(context, AndroidNavigationBroadcastReceiver.class);
		goToHome.setAction(GO_TO_HOME);
		// The home page id is read from the main_page_id string resource when the intent is built,
		// and travels in PAGE_KEY like any other page id.
		goToHome.putExtra(PAGE_KEY, context.getString(R.string.main_page_id));
		return goToHome;
	}

	public static Intent buildApplicationLoadIntent(Context context) {
		Intent loadIntent = new Intent(context, ApplicationLoaderActivity.class);
		// NEW_TASK lets the loader start from a non-activity Context such as a service or
		// receiver.
		loadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return loadIntent;
	}

	/**
	 * Build a new Smart Action intent, prefixing the url with the application
	 * scheme when it is missing.
	 * @param smartActionUrl the whole url
	 * @param context the application context
	 * @return the new intent
	 */
	public static Intent newSmartActionIntent(String smartActionUrl, Context context) {
		String scheme = context.getString(R.string.scheme_name);
		String schemeWithSep = scheme+"://";
		String fullURL = smartActionUrl;
		if(!smartActionUrl.startsWith(schemeWithSep)){
			fullURL = schemeWithSep+smartActionUrl;
		}
		
		return newSmartActionIntent(Uri.parse(fullURL));
	}
	
	/**
	 * You can use this method with another Uri
	 * @param smartActionUri the uri set as the intent data
	 * @return the new smart action intent
	 */
	public static Intent newSmartActionIntent(Uri smartActionUri){
		// The action is a literal here rather than one of the constants above, and the Uri goes
		// into the data field, not into an extra.
		Intent smartActionIntent = new Intent("com.syrivel.intent.action.SMART_ACTION");
		smartActionIntent.setData(smartActionUri);
		return smartActionIntent;
	}

	public static Intent buildStartHomeActivityIntent(Context context) {
		Intent home = new Intent(context, HomeActivity.class);
		// CLEAR_TOP finishes any activities above an existing HomeActivity in its task, and
		// NEW_TASK allows the start from a non-activity Context.
		home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return home;
	}

	public static Intent buildStartLoginActivityIntent(Context context) {
		// Unlike buildGoToLoginPageIntent, this starts PageActivity directly instead of going
		// through the navigation receiver, and it also marks the page sticky.
		Intent top = new Intent(context, PageActivity.class);
		top.putExtra(PAGE_KEY, context.getString(R.string.login_required_page_id));
		top.putExtra(STICKY, true);
		top.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return top;
	}
	
	public static Intent buildGoToLoginPageIntent(Context context) {
		// This is routed through the receiver like any other page, and no STICKY extra is set.
		return buildGoToPageIntent(context, context.getString(R.string.login_required_page_id));
	}
	
	public static Intent buildGoToPageIntentWithStickyExtras(Context context, String pageId){
		// This is the two-argument go-to intent plus STICKY=true.
		Intent intent = buildGoToPageIntent(context, pageId);
		intent.putExtra(STICKY, true);
		return intent;
	}
	
	public static Intent buildStickyGoToPageIntent(Context context, String pageId, String targetParameterValue) {
		Intent intent = buildGoToPageIntent(context, pageId, targetParameterValue);
		intent.putExtra(STICKY, true);
		return intent;
	}
	
	public static Intent buildStickyGoToPageIntent(Context context, String pageId, String targetParameterName, String targetParameterValue) {
		Intent intent = buildGoToPageIntent(context, pageId, targetParameterName, targetParameterValue);
		intent.putExtra(STICKY, true);
		return intent;
	}

	public static Intent buildGoToPageIntent(Context context, String pageId, String targetParameterValue) {
		// The target parameter name defaults to "id", so page p with value 42 yields
		// targetParameterName=id and targetParameterValue=42 alongside PAGE_KEY=p.
		return buildGoToPageIntent(context, pageId, "id", targetParameterValue);
	}
	
	public static Intent buildGoToPageIntent(Context context, String pageId, String targetParameterName, String targetParameterValue) {
		// Starting from the two-argument overload means the action is GO_TO and PAGE_KEY is
		// already set before the target parameter extras are added.
		Intent intent = buildGoToPageIntent(context, pageId);
		intent.putExtra("targetParameterName", targetParameterName);
		intent.putExtra("targetParameterValue", targetParameterValue);
		return intent;
	}
	
	public static Intent buildGoToPageIntent(Context context, String pageId) {
		Intent gotoPage = new Intent(context, AndroidNavigationBroadcastReceiver.class);
		// This is the base of the chain: every buildGoToPageIntent overload and sticky variant
		// ends here.
		gotoPage.setAction(GO_TO);
		gotoPage.putExtra(PAGE_KEY, pageId);
		return gotoPage;
	}
	
	public static Intent buildGoToPageIntent(Context context, int pageNameResId){
		// The resource id is resolved to its string at this point, so pageNameResId must name a
		// string resource.
		String pageName = context.getString(pageNameResId);
		return buildGoToPageIntent(context, pageName);
	}

	public static Intent buildEmailRequest(String chooserMessage, String address, String subject, String mailBody){
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		// EXTRA_EMAIL is set as a string array; null when called through the
		// three-argument overload.
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, address == null ? null : new String[]{address});

		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, mailBody);
		// setFlags replaces any existing flags rather than adding to them; NEW_TASK allows the
		// launch from a non-activity Context.
		emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		emailIntent.setType("message/partial");
		return emailIntent;
	}

	public static Intent buildEmailRequest(String chooserMessage, String subject, String mailBody) {
		return buildEmailRequest(chooserMessage, null, subject, mailBody);
	}
	
	public static Intent buildTextShareRequest(String chooserMessage,String mailBody) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		// chooserMessage is sent as EXTRA_SUBJECT, and the text/plain type makes plain-text share
		// targets eligible.
		sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, chooserMessage);
		sendIntent.putExtra(Intent.EXTRA_TEXT, mailBody);
		sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		sendIntent.setType("text/plain");
		return sendIntent;
	}

	public static Intent buildOpenActivContactIntent(Context context,
			String activContactURL) {
		Intent activContact = new Intent(context, InternalWebViewActivity.class);
		// The URL goes under the same targetParameterValue key that buildOpenUrlWithAuthentication
		// uses for InternalWebViewActivity; addFlags keeps any flags already present.
		activContact.putExtra("targetParameterValue", activContactURL);
		activContact.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return activContact;
	}

}
