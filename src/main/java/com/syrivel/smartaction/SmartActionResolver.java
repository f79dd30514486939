/*
 * Turns a smart action URI into an executable SmartAction. resolve strips the scheme or an http
 * landing prefix and passes the rest through a plugin-supplied URN converter. It then splits the
 * result into an action name and a parameter, and picks the matching SmartActionFactory method by
 * comparing names without regard to case. Names that match no constant fall back to the go-to-home
 * action. The resolver holds only the injected factory and changes no state, so one instance can
 * resolve many URIs.
 */
package com.syrivel.smartaction;

import com.syrivel.atouch.domain.smartaction.SmartAction;
import com.syrivel.atouch.domain.smartaction.SmartActionConverterFactory;
import com.syrivel.atouch.domain.smartaction.SmartActionFactory;
import com.syrivel.atouch.domain.smartaction.SmartActionUrnConverter;
import com.syrivel.atouch.infrastructure.runtime.PluginFactory;
import com.syrivel.common.util.StringUtil;

public class SmartActionResolver {

	/**
	 * These are the action names a URN may start with. Each is compared with equalsIgnoreCase, so
	 * a camel-case value such as addAgendaExhibitor also matches addagendaexhibitor.
	 */
	private static final String ADD_AGENDA_EXHIBITOR = "addAgendaExhibitor";
	private static final String ADD_AGENDA_SESSION = "addAgendaSession";
	private static final String DIAL_ACTION_NAME = "openphone";
	private static final String DO_NOTHING_ACTION_NAME = "donothing";
	private static final String EXPORT_SHORTLIST = "export";
	private static final String HANDOUT_DETAIL_ACTION_NAME = "handoutdetail";
	private static final String OPEN_ARTICLE_ACTION_NAME = "articledetail";
	private static final String OPEN_EXHIBITOR_ACTION_NAME = "exhibitordetail";
	private static final String OPEN_HELP = "openHelp";
	private static final String OPEN_NOTE_ACTION_NAME = "notedetail";
	private static final String OPEN_PAGE_ACTION_NAME = "openpage";
	private static final String OPEN_PRODUCT_ACTION_NAME = "productdetail";
	private static final String OPEN_SESSION_ACTION_NAME = "sessiondetail";
	private static final String OPEN_SHOW_SPECIAL_DETAIL_ACTION_NAME = "showspecialdetail";
	private static final String OPEN_WEB_ACTION_NAME = "openweb";
	private static final String POPUP_VERSION_ACTION_NAME = "popupversion";
	private static final String REQUEST_APPOINTMENT = "requestAppointment";
	private static final String REQUEST_CALLBACK = "requestCallback";
	private static final String ROUTE_TO_ACTION_NAME = "routeto";
	private static final String SEND_EMAIL_ACTION_NAME = "openmail";
	private static final String SHARE_ACTION_NAME = "share";
	private static final String SHORTLIST_EXHIBITOR_ACTION_NAME = "shortlistexhibitor";
	private static final String SHORTLIST_PRODUCT_ACTION_NAME = "shortlistproduct";
	private static final String SHORTLIST_SESSION_ACTION_NAME = "shortlistsession";
	private static final String SHOW_SETTINGS_ACTION_NAME = "showsettings";
	private static final String SPEAKER_DETAIL_ACTION_NAME = "speakerdetail";
	private static final String TOAST_ACTION_NAME = "toast";
	private static final String UNSHORTLIST_EXHIBITOR_ACTION_NAME = "unshortlistexhibitor";
	private static final String UNSHORTLIST_PRODUCT_ACTION_NAME = "unshortlistproduct";
	private static final String UNSHORTLIST_SESSION_ACTION_NAME = "unshortlistsession";
	private static final String VIEW_BOOTH = "viewBooth";
	private static final String VOTE_FOR_EXHIBITOR_ACTION_NAME = "addexhibitorvote";
	private static final String VOTE_FOR_PRODUCT_ACTION_NAME = "addproductvote";
	/**
	 * Builds every concrete action: each branch of the name lookup calls one of its methods,
	 * either directly or through newOpenWebAction.
	 */
	private final SmartActionFactory smartActionFactory;

	public SmartActionResolver(SmartActionFactory smartActionFactory ) {
		this.smartActionFactory = smartActionFactory;
	}

	/**
	 *  resolving <tt>rawUri</tt><br>
     *  exemple : moka://showhome     
     * */
	public SmartAction resolve(String rawUri) {
		String smartActionUrn = convertToSmartActionUrn(rawUri);
		// The pattern matches only letters and digits, in either case, so the extracted name can
		// never contain "/" or "?".
		String smartActionName = StringUtil.extract(smartActionUrn, "(?i:[a-z0-9]+)");
		// Removes the name plus one following "/" or "?id=" (or nothing), leaving the argument.
		// "exhibitordetail/42" gives "42", "sessiondetail?id=7" gives "7", and "showsettings"
		// gives an empty string. The name goes into the regex as is; since it holds only letters
		// and digits, it has no special regex characters.
		String parameter = smartActionUrn.replaceFirst(smartActionName + "(/|\\?id=|)", "");
		return resolveSmartActionFromName(smartActionName, parameter);
	}

	private String convertToSmartActionUrn(String rawUri) {
		String uriWithoutScheme = rawUri.startsWith("http://") ? rawUri.replaceFirst("http://.+/landing/sa/", "") : rawUri
				.replaceFirst("[a-z0-9]+://", "");
		// A converter factory is fetched from PluginFactory on every call, so the URN mapping is
		// whatever the active plugin supplies; nothing is cached here.
		SmartActionConverterFactory smartActionConverterFactory = PluginFactory.newSmartActionUriConverter();
		SmartActionUrnConverter converter = smartActionConverterFactory.newSmartActionUrnConverter();
		return converter.convert(uriWithoutScheme);
	}
	/**
	 * Tests the name against each constant in turn, and the first match decides. donothing,
	 * popupversion and showsettings ignore the argument. Any other name, such as "showhome" from
	 * the javadoc example, an empty name or a misspelling, ends in the go-to-home fallback.
	 */
	private SmartAction resolveSmartActionFromName(String smartActionName, String smartActionArgument) {
		SmartAction smartAction;
		if (OPEN_EXHIBITOR_ACTION_NAME.equalsIgnoreCase(smartActionName)) {
			smartAction = smartActionFactory.newOpenExhibitorAction(smartActionArgument);
		} else if (OPEN_SESSION_ACTION_NAME.equalsIgnoreCase(smartActionName)) {
			smartAction = smartActionFactory.newOpenSessionAction(smartActionArgument);
		} else if (OPEN_PRODUCT_ACTION_NAME.equalsIgnoreCase(smartActionName)) {
			smartAction = smartActionFactory.newOpenProductAction(smartActionArgument);
		} else if (OPEN_ARTICLE_ACTION_NAME.equalsIgnoreCase(smartActionName)) {
			smartAction = smartActionFactory.newOpenArticleAction(smartActionArgument);
		} else if (OPEN_NOTE_ACTION_NAME.equalsIgnoreCase(smartActionName)) {
			smartAction = smartActionFactory.newOpenNoteAction(smartActionArgument);
		} else if (DO_NOTHING_ACTION_NAME.equalsIgnoreCase(smartActionName)) {
			smartAction = smartActionFactory.newDoNothingAction();
		} else if (DIAL_ACTION_NAME.equalsIgnoreCase(smartActionName)) {
			smartAction = smartActionFactory.newOpenDialAction(smartActionArgument);
		} else if (HANDOUT_DETAIL_ACTION_NAME.equalsIgnoreCase(smartActionName)) {
			smartAction = smartActionFactory.newHandoutDetailAction(smartActionArgument);
		} else if (OPEN_WEB_ACTION_NAME.equalsIgnoreCase(smartActionName)) {
			// openweb is split further by file extension in newOpenWebAction instead of mapping
			// straight to one factory method.
			smartAction = newOpenWebAction(smartActionArgument);
		} else if (OPEN_PAGE_ACTION_NAME.equalsIgnoreCase(smartActionName)) {
			smartAction = smartActionFactory.newOpenPageAction(smartActionArgument);
		} else if (OPEN_SHOW_SPECIAL_DETAIL_ACTION_NAME.equalsIgnoreCase(smartActionName)) {
			smartAction = smartActionFactory.newOpenShowSpecialDetailAction(smartActionArgument);
		} else if (ROUTE_TO_ACTION_NAME.equalsIgnoreCase(smartActionName)) {
			smartAction = smartActionFactory.newRouteTo(smartActionArgument);
		} else if (SEND_EMAIL_ACTION_NAME.equalsIgnoreCase(smartActionName)) {
			smartAction = smartActionFactory.newOpenMailAction(smartActionArgument);
		} else if (SHORTLIST_EXHIBITOR_ACTION_NAME.equalsIgnoreCase(smartActionName)) {
			smartAction = smartActionFactory.newShortListExhibitorAction(smartActionArgument);
		} else if (SHORTLIST_PRODUCT_ACTION_NAME.equalsIgnoreCase(smartActionName)) {
			smartAction = smartActionFactory.newShortListProductAction(smartActionArgument);
		} else if (SHORTLIST_SESSION_ACTION_NAME.equalsIgnoreCase(smartActionName)) {
			smartAction = smartActionFactory.newShortListSessionAction(smartActionArgument);
		} else if (SPEAKER_DETAIL_ACTION_NAME.equalsIgnoreCase(smartActionName)) {
			smartAction = smartActionFactory.newSpeakerDetailAction(smartActionArgument);
		} else if (UNSHORTLIST_EXHIBITOR_ACTION_NAME.equalsIgnoreCase(smartActionName)) {
			smartAction = smartActionFactory.newUnShortListExhibitorAction(smartActionArgument);
		} else if (UNSHORTLIST_PRODUCT_ACTION_NAME.equalsIgnoreCase(smartActionName)) {
			smartAction = smartActionFactory.newUnShortListProductAction(smartActionArgument);
		} else if (UNSHORTLIST_SESSION_ACTION_NAME.equalsIgnoreCase(smartActionName)) {
			smartAction = smartActionFactory.newUnShortListSessionAction(smartActionArgument);
		} else if (VOTE_FOR_EXHIBITOR_ACTION_NAME.equalsIgnoreCase(smartActionName)) {
			smartAction = smartActionFactory.newVoteForExhibitorAction(smartActionArgument);
		} else if (VOTE_FOR_PRODUCT_ACTION_NAME.equalsIgnoreCase(smartActionName)) {
			smartAction = smartActionFactory.newVoteForProductAction(smartActionArgument);
		} else if (TOAST_ACTION_NAME.equalsIgnoreCase(smartActionName)) {
			smartAction = smartActionFactory.newToastAction(smartActionArgument);  
		} else if (POPUP_VERSION_ACTION_NAME.equalsIgnoreCase(smartActionName)) {
			smartAction = smartActionFactory.newPopupVersion();
		} else if (SHOW_SETTINGS_ACTION_NAME.equalsIgnoreCase(smartActionName)) {
			smartAction = smartActionFactory.newShowSettings(); 
		} else if (SHARE_ACTION_NAME.equalsIgnoreCase(smartActionName)) {
			smartAction = smartActionFactory.newShareAction(smartActionArgument);
		} else if (ADD_AGENDA_EXHIBITOR.equalsIgnoreCase(smartActionName)) {
			smartAction = smartActionFactory.newAddExhibitorToAgenda(smartActionArgument);
		} else if (ADD_AGENDA_SESSION.equalsIgnoreCase(smartActionName)) {
			smartAction = smartActionFactory.newAddSessionToAgenda(smartActionArgument);
		} else if (REQUEST_APPOINTMENT.equalsIgnoreCase(smartActionName)) {
			smartAction = smartActionFactory.newRequestAppointment(smartActionArgument);
		} else if (REQUEST_CALLBACK.equalsIgnoreCase(smartActionName)) {
			smartAction = smartActionFactory.newRequestCallback(smartActionArgument);
		} else if (VIEW_BOOTH.equalsIgnoreCase(smartActionName)) {
			smartAction = smartActionFactory.newViewBooth(smartActionArgument);
		} else if (OPEN_HELP.equalsIgnoreCase(smartActionName)) {
			smartAction = smartActionFactory.newOpenHelp(smartActionArgument);
		} else if (EXPORT_SHORTLIST.equalsIgnoreCase(smartActionName)) {
			smartAction = smartActionFactory.newExportShortlist(smartActionArgument);
		} else {
			smartAction = smartActionFactory.newGoToHomeAction();
		}
		return smartAction;
	}

	/**
	 * Chooses the PDF action only when the argument ends in ".pdf" or ".PDF". Mixed case such as
	 * ".Pdf" goes to the web action, as does a URL with a query after the extension, such as
	 * "a.pdf?x=1".
	 */
	private SmartAction newOpenWebAction(String smartActionArgument) {
		SmartAction smartAction;
		if (!smartActionArgument.endsWith(".pdf") && !smartActionArgument.endsWith(".PDF")) {
			smartAction = smartActionFactory.newOpenWebAction(smartActionArgument);
		} else {
			smartAction = smartActionFactory.newOpenPDFAction(smartActionArgument);
		}
		return smartAction;
	}
	
	
}
