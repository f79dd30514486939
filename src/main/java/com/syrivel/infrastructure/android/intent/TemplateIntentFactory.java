/*
 * Turns link-style action strings into IntentInvokation objects, each pairing an Intent with an
 * IntentType such as BROADCAST_INTENT or START_ACTIVITY. Several builders pull a page name or id
 * out of strings shaped like name:value, either with the two regular expressions or by splitting
 * at the first colon, then hand off to NavigationIntentFactory or AgendaIntentFactory for the
 * intent itself. buildSmartAction is the exception: it returns an invokation that carries no
 * intent and whose execute sends its own broadcast. Opening a map also queries the local database
 * for the booth's hall and object ids, and records a view-booth statistic.
 */
package com.syrivel.infrastructure.android.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.android.gui.InternalWebViewActivity;
import com.syrivel.atouch.infrastructure.android.ATouchApplication;
import com.syrivel.atouch.infrastructure.android.statistic.StatisticsFacade;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;
import com.syrivel.infrastructure.android.service.data.EventStatType;
import com.syrivel.infrastructure.android.utils.ActivTouchItem.IntentType;

public class TemplateIntentFactory {

	/**
	 * Matches the run of letters and digits just before a colon, e.g. "speakers" in "speakers:12".
	 */
	private static final String PAGE_NAME_REGEXP = "[a-zA-Z0-9]*(?=:)";
	/**
	 * Matches everything after the first colon that follows a letter or digit, e.g. "12" in
	 * "speakers:12" and "b:c" in "a:b:c", so later colons stay part of the value.
	 */
	private static final String ID_PARAM_REGEXP = "(?<=([a-zA-Z0-9]:)).*";

	/**
	 * Builds an invokation that broadcasts a smart action intent for the url,
	 * its first ':' being replaced by '/'.
	 * @param url the smart action url
	 * @return the smart action invokation
	 */
	public static IntentInvokation buildSmartAction(final String url) {
		return new IntentInvokation(){

			@Override
			public void execute(Context context) {
				// Example: "agenda:5" becomes "agenda/5", and newSmartActionIntent then adds the
				// application scheme. url is captured here and read only when execute runs; this
				// invokation's intent stays null and its type stays UNKNOWN.
				context.sendBroadcast(NavigationIntentFactory.newSmartActionIntent(url.replaceFirst(":", "/"), context));
			}
			
		};
	}

	public static IntentInvokation buildGoToHome(Context context) {
		IntentInvokation intent = new IntentInvokation();
		intent.intent = NavigationIntentFactory.buildGoToHomePageIntent(context);
		// Built without buildBroadcastIntentInvokation, but with the same result: a
		// BROADCAST_INTENT invokation.
		intent.type = IntentType.BROADCAST_INTENT;
		return intent;
	}
	
	public static IntentInvokation buildOpenMapIntent(Context context, String urlToLowerCase) {
		// extract booth id from link
		String idParam = StringUtils.resolveMatchedString(urlToLowerCase, ID_PARAM_REGEXP);
		// The target page id is this resource string with the booth's exhibit hall id appended, so
		// root page id R and hall 3 give R3. The booth's foreign object id becomes
		// targetParameterValue under the default name id.
		String homePageId = context.getString(R.string.root_map_portrait_page_id);
		String exhiHallId = SQLiteQueryFactory.buildShowDataQuery(context, R.string.sql_req_select_booth_exhibithallid)
				.addStringParam(":id", idParam).execForString();
		String boothForeignObjectId = SQLiteQueryFactory.buildShowDataQuery(context, R.string.sql_req_select_booth_foreignobjectid)
				.addStringParam(":id", idParam).execForString();
		// Booth Stats
		sendViewBoothStatistics(context, urlToLowerCase);
		IntentInvokation intentInvok = buildBroadcastIntentInvokation();
		intentInvok.intent = NavigationIntentFactory.buildGoToPageIntent(context, homePageId + exhiHallId,
				boothForeignObjectId);
		return intentInvok;
	}
	
	private static void sendViewBoothStatistics(Context context, String urlToLowerCase) {
		// Uses the same regex as buildOpenMapIntent on the same string, so both extract the same
		// booth id.
		String idParam = StringUtils.resolveMatchedString(urlToLowerCase, ID_PARAM_REGEXP);
		
		final ATouchApplication application = (ATouchApplication) context.getApplicationContext();
		final String currentPageId = application.getCurrentPageId();
		
		StatisticsFacade.sendStat(context, EventStatType.VIEW_BOOTH, currentPageId, idParam);
	}

	private static String resolveTargetPageId(String urlToLowerCase) {
		String pageNameParam = StringUtils.resolveMatchedCaseInsensitiveString(urlToLowerCase, PAGE_NAME_REGEXP);
		// An empty page name falls back to mainMenu; "speakers:12" keeps speakers.
		if (pageNameParam.length() == 0) {
			// go to main menu
			pageNameParam = "mainMenu";
		}
		return pageNameParam;
	}

	public static IntentInvokation buildAddExhibitorToAgendaIntent(Context context, String url) {
		// Only the id part is passed on, so "x:7" gives 7 and the name before the colon is
		// ignored.
		String idParam = StringUtils.resolveMatchedCaseInsensitiveString(url, ID_PARAM_REGEXP);
		IntentInvokation intent = buildBroadcastIntentInvokation();
		intent.intent = AgendaIntentFactory.buildAddExhibitorToAgendaIntent(context, idParam);
		return intent;
	}
	
	public static IntentInvokation buildAddSessionToAgendaIntent(Context context, String url) {
		String idParam = StringUtils.resolveMatchedCaseInsensitiveString(url, ID_PARAM_REGEXP);
		IntentInvokation intent = buildBroadcastIntentInvokation();
		intent.intent = AgendaIntentFactory.buildAddSessionToAgendaIntent(context, idParam);
		return intent;
	}
	
	public static IntentInvokation buildGenericGotoPage(Context context, String urlToLowerCase) {
		String pageNameParam = resolveTargetPageId(urlToLowerCase);
		String idParam = StringUtils.resolveMatchedCaseInsensitiveString(urlToLowerCase, ID_PARAM_REGEXP);
		IntentInvokation intentInvok = buildBroadcastIntentInvokation();
		// Sticky go-to with the id under the default parameter name, so "speakers:12" targets page
		// speakers with id 12.
		intentInvok.intent = NavigationIntentFactory.buildStickyGoToPageIntent(context, pageNameParam, idParam);
		return intentInvok;
	}
	
	public static IntentInvokation buildGoToLoginRequired(Context context) {
		IntentInvokation intentInvok = buildBroadcastIntentInvokation();
		// Unlike buildStartLoginActivityIntent, this goes through the navigation receiver and is
		// not sticky.
		intentInvok.intent = NavigationIntentFactory.buildGoToLoginPageIntent(context);
		return intentInvok;
	}

	private static IntentInvokation buildBroadcastIntentInvokation() {
		// Shared starting point for the broadcast builders; the caller fills in intent afterwards.
		IntentInvokation intentInvok = new IntentInvokation();
		intentInvok.type = IntentType.BROADCAST_INTENT;
		return intentInvok;
	}

	public static IntentInvokation buildOpenExternalMapIntent(String urlToLowerCase) {
		IntentInvokation intentInvok = new IntentInvokation();
		intentInvok.type = IntentType.START_ACTIVITY;
		// The string is parsed as it is, without the scheme prefixing used for smart actions, and
		// the system picks an app that can view the Uri.
		intentInvok.intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlToLowerCase));
		return intentInvok;
	}

	public static IntentInvokation buildOpenUrlWithAuthentication(Context context, String urlToLowerCase) {
		IntentInvokation intentInvok = new IntentInvokation();
		Intent openUrlWithAuthenticationInWebview = new Intent(context, InternalWebViewActivity.class);
		// The prefix is removed ignoring case, so "OpenUrlWithAuthentication:host/path" leaves
		// "host/path".
		String url = StringUtils.replaceWithIgnoreCase(urlToLowerCase, "openurlwithauthentication:", "");
		openUrlWithAuthenticationInWebview.putExtra("targetParameterValue", url);
		openUrlWithAuthenticationInWebview.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intentInvok.type = IntentType.START_ACTIVITY;
		intentInvok.intent = openUrlWithAuthenticationInWebview;
		return intentInvok;
	}

	public static IntentInvokation buildOpenSessionSurvey(Context context, String url) {
		return buildOpenSurveyInvokationIntent(context, url, R.string.survey_session_page_id);
	}
	
	public static IntentInvokation buildOpenSpeakerSurvey(Context context, String url) {
		return buildOpenSurveyInvokationIntent(context, url, R.string.survey_speaker_page_id);
	}

	private static IntentInvokation buildOpenSurveyInvokationIntent(Context context, String url,
			int surveySpeakerPageIdResId) {
		IntentInvokation intentInvok = buildBroadcastIntentInvokation();
		// indexOf returns -1 when there is no colon, so startIndex becomes 0 and the whole url is
		// the parameter. "survey:17" yields "17", and only the first colon splits the string.
		int startIndex = url.indexOf(":") + 1;
		String actionParameter = url.substring(startIndex);
		String pageName = context.getString(surveySpeakerPageIdResId);
		intentInvok.intent = NavigationIntentFactory.buildStickyGoToPageIntent(context, pageName, "id", actionParameter);
		return intentInvok;
	}

	/**
	 * Holds an intent and its dispatch type. The fields are public and set after construction, and
	 * type stays UNKNOWN until a builder sets it.
	 */
	public static class IntentInvokation {
		public Intent intent;
		public IntentType type = IntentType.UNKNOWN;
		
		/**
		 * Does nothing here; within this class only the anonymous subclass in buildSmartAction
		 * overrides it.
		 */
		public void execute(Context context){};
	}

}
