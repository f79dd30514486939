/*
 * Maps a URL clicked in a template page to an IntentInvokation by its scheme prefix and can also
 * fire it. Prefixes are matched on a lower-cased copy, but the original URL goes to
 * TemplateIntentFactory, so case in the rest of the URL is kept. Smart actions are tried first,
 * then the fixed prefixes in order, and anything unmatched becomes a generic go-to-page. Some
 * branches check login state or network before building anything.
 */
package com.syrivel.infrastructure.android.view.template;

import android.content.Context;
import android.widget.Toast;

import com.syrivel.android.R;
import com.syrivel.android.core.service.user.authentication.LoginService;
import com.syrivel.android.core.utils.NetworkHelper;
import com.syrivel.infrastructure.android.intent.TemplateIntentFactory;
import com.syrivel.infrastructure.android.intent.TemplateIntentFactory.IntentInvokation;

/**
 * Converts a template url into an intent invocation and invokes it.
 */
public class TemplateURLConverter
{
	/**
	 * With matches, the leading lookahead plus .* accepts exactly the strings that start with the
	 * prefix, e.g. addagendaexhibitor:42 but not x-addagendaexhibitor:42.
	 */
	@Deprecated
	private static final String ADD_EXHIBITOR_TO_AGENDA_REGEXP = "(?=addagendaexhibitor:).*";
	@Deprecated
	private static final String ADD_SESSION_TO_AGENDA_REGEXP = "(?=addagendasession:).*";
	@Deprecated
	private static final String REQUEST_APPOINTMENT_REGEXP = "(?=requestappointment:).*";
	@Deprecated
	private static final String REQUEST_CALLBACK_REGEXP = "(?=requestcallback:).*";
	@Deprecated
	private static final String OPEN_MAP_REGEXP = "(?=mapportrait:).*";
	@Deprecated
	private static final String OPEN_EXTERNAL_MAP_REGEXP = "(?=geo:).*";
	@Deprecated
	private static final String CONTINUE_AS_GUEST_REGEXP = "(?=continueasguest:).*";
	@Deprecated
	private static final String OPEN_SESSION_SURVEY = "(?=sessionsurvey:).*";
	@Deprecated
	private static final String OPEN_SPEAKER_SURVEY = "(?=speakersurvey:).*";
	@Deprecated
	private static final String OPEN_URL_WITH_AUTHENTICATION = "(?=openurlwithauthentication:).*";

	/**
	 * Each entry becomes the pattern prefix: plus anything; tel:123 hits the tel entry and goes to
	 * buildSmartAction before any other check runs.
	 */
	private static final String[] SMART_ACTIONS = {"routeto", "tel", "openphone", "openmail", "openweb", "openpage", "addproductvote", "addexhibitorvote"};

	/**
	 * Shared instance returned when nothing should be launched, such as a survey link tapped while
	 * offline.
	 */
	private static final IntentInvokation EMPTY_INTENT_INVOKATION = new IntentInvokation();


	public static IntentInvokation buildIntentFromUrl(Context context, String url)
	{
		String compareTag = url.toLowerCase();

		for (String smartAction : SMART_ACTIONS) {

			if (compareTag.matches("(?=" + smartAction + ":).*")) {
				return TemplateIntentFactory.buildSmartAction(url);
			}
		}

		if (compareTag.matches(OPEN_MAP_REGEXP)) {
			return TemplateIntentFactory.buildOpenMapIntent(context, url);
		}
		else if (compareTag.matches(CONTINUE_AS_GUEST_REGEXP)) {
			return TemplateIntentFactory.buildGoToHome(context);
		}
		else if (compareTag.matches(ADD_EXHIBITOR_TO_AGENDA_REGEXP)) {
			return TemplateIntentFactory.buildAddExhibitorToAgendaIntent(context, url);
		}
		else if (compareTag.matches(ADD_SESSION_TO_AGENDA_REGEXP)) {
			return TemplateIntentFactory.buildAddSessionToAgendaIntent(context, url);
		}
		else if ((compareTag.matches(REQUEST_APPOINTMENT_REGEXP) || compareTag.matches(REQUEST_CALLBACK_REGEXP))
				&& !LoginService.isUserLogged(context)) {
			// Only a logged-out user is sent to the login-required page. For a logged-in user,
			// requestappointment: and requestcallback: URLs match no later prefix and fall through
			// to the generic go-to-page branch.
			return TemplateIntentFactory.buildGoToLoginRequired(context);
		}
		else if (compareTag.matches(OPEN_EXTERNAL_MAP_REGEXP)) {
			return TemplateIntentFactory.buildOpenExternalMapIntent(url);
		}
		else if (compareTag.matches(OPEN_SESSION_SURVEY)) {
			// Surveys need the network: when offline, a toast is shown and the empty invocation is
			// returned instead of opening the survey.
			if (NetworkHelper.isNetworkNotAvailable(context)) {
				return showNoConnectionDialogAndClose(context);
			} else {
				return TemplateIntentFactory.buildOpenSessionSurvey(context, url);
			}
		}
		else if (compareTag.matches(OPEN_SPEAKER_SURVEY)) {
			if (NetworkHelper.isNetworkNotAvailable(context)) {
				return showNoConnectionDialogAndClose(context);
			} else {
				return TemplateIntentFactory.buildOpenSpeakerSurvey(context, url);
			}
		}
		else if (compareTag.matches(OPEN_URL_WITH_AUTHENTICATION)) {
			return TemplateIntentFactory.buildOpenUrlWithAuthentication(context, url);
		}
		else {
			return TemplateIntentFactory.buildGenericGotoPage(context, url);
		}
	}

	/**
	 * Returns the shared empty invocation, so callers still get a non-null result to dispatch.
	 */
	private static IntentInvokation showNoConnectionDialogAndClose(Context context) {
		Toast.makeText(context, context.getString(R.string.no_internet_connection_try_again), Toast.LENGTH_SHORT).show();
		return EMPTY_INTENT_INVOKATION;
	}

	/**
	 * This method converts the url to an intent invocation and invokes it.
	 *
     * @param context This param is the current context of the application
     * @param url : The URL as string that will be requested
     */
	public static void invokeIntentFromUrl(Context context, String url)
	{
		IntentInvokation intentInvokation = buildIntentFromUrl(context, url);
		// Activity, broadcast and service types are dispatched through the context; other types
		// are left to the invocation's own execute.
		switch (intentInvokation.type)
		{
			case START_ACTIVITY:
				context.startActivity(intentInvokation.intent);
				break;
			case BROADCAST_INTENT:
				context.sendBroadcast(intentInvokation.intent);
				break;
			case START_SERVICE:
				context.startService(intentInvokation.intent);
			default:
				intentInvokation.execute(context);
		}
	}
}
