/*
 * Turns each kind of smart action the SmartActionFactory interface asks for into a concrete
 * SmartAction command object, without running it. Requests for exhibitor, session, product,
 * speaker, handout and show-special detail pages all build the same OpenPageWithParameter. They
 * differ only in the string resource that names the target page. Vote actions take a strategy from
 * the shared VotingStrategyFactory, and shortlist actions are told which TargetType to touch. The
 * remaining methods wrap their argument in a dedicated command, which callers run later through
 * its execute methods.
 */
package com.syrivel.smartaction.command;

import android.net.Uri;

import com.syrivel.android.common.net.URIUtil;
import com.syrivel.atouch.domain.smartaction.SmartAction;
import com.syrivel.atouch.domain.smartaction.SmartActionFactory;
import com.syrivel.common.util.StringUtil;
import com.syrivel.domain.entity.userdata.TargetType;
import com.syrivel.smartaction.R;
import com.syrivel.smartaction.command.voting.VotingStrategyFactory;

public class StandardSmartActionFactory implements SmartActionFactory {

    /**
     * Created once per factory and kept for its lifetime; both vote methods ask it for the
     * strategy that VoteForEntity will use to send the vote.
     */
    private VotingStrategyFactory votingStrategyFactory = new VotingStrategyFactory();

    /**
     * Numeric ids are turned into their decimal text and passed to the String overload, so both
     * forms open the same page; for example 42 becomes "42".
     */
    @Override
    public SmartAction newOpenExhibitorAction(int exhibitorId) {
        return newOpenExhibitorAction(Integer.toString(exhibitorId));
    }

    @Override
    public SmartAction newOpenSessionAction(int sessionId) {
        return newOpenSessionAction(Integer.toString(sessionId));
    }

    /**
     * The page to open is given as a string resource id, not a page name; the argument is handed
     * to OpenPageWithParameter unchanged, with no check here for null or empty input.
     */
    @Override
    public SmartAction newOpenExhibitorAction(String smartActionArgument) {
        int pageID = R.string.exhibitor_detail_page_id;
        return new OpenPageWithParameter(pageID, smartActionArgument);
    }

    @Override
    public SmartAction newOpenSessionAction(String smartActionArgument) {
        int pageID = R.string.session_detail_page_id;
        return new OpenPageWithParameter(pageID, smartActionArgument);
    }

    @Override
    public SmartAction newOpenProductAction(String smartActionArgument) {
        int pageID = R.string.product_detail_page_id;
        return new OpenPageWithParameter(pageID, smartActionArgument);
    }

    @Override
    public SmartAction newOpenArticleAction(String smartActionArgument) {
        return new OpenArticle(smartActionArgument);
    }

	@Override
	public SmartAction newOpenNoteAction(String smartActionArgument) {
		return new OpenNote(smartActionArgument);
	}

    @Override
    public SmartAction newGoToHomeAction() {
        return new GoToHome();
    }

    /**
     * Returns the shared SmartAction.NULL constant rather than a new object, so every caller gets
     * the same instance.
     */
    @Override
    public SmartAction newDoNothingAction() {
        return SmartAction.NULL;
    }

    @Override
    public SmartAction newSpeakerDetailAction(String smartActionArgument) {
    	int pageID = R.string.speaker_detail_pages_id;
		return new OpenPageWithParameter(pageID, smartActionArgument);
    }

    @Override
    public SmartAction newHandoutDetailAction(String smartActionArgument) {
    	int pageID = R.string.handout_detail_pages_id;
		return new OpenPageWithParameter(pageID, smartActionArgument);
    }

    @Override
    public SmartAction newOpenShowSpecialDetailAction(String smartActionArgument) {
        int pageID = R.string.show_special_detail_pages_id;
        return new OpenPageWithParameter(pageID, smartActionArgument);
    }

    /**
     * A null or empty page id does not produce an OpenPage; the caller gets a GoToHome action
     * instead, so "" sends the user home.
     */
    @Override
    public SmartAction newOpenPageAction(String pageId) {
        return StringUtil.isNotNullAndNotEmpty(pageId) ? new OpenPage(pageId) : newGoToHomeAction();
    }

    /**
     * The raw text is parsed into a Uri here, when the action is built, not when it runs.
     */
    @Override
    public SmartAction newOpenWebAction(String rawUrl) {
        Uri url = URIUtil.parseUrl(rawUrl);
        return new OpenWebPage(url);
    }

    @Override
    public SmartAction newOpenDialAction(String phoneNumber) {
        return new Dial(phoneNumber);
    }

    @Override
    public SmartAction newOpenMailAction(String email) {
        return new OpenMail(email);
    }

    /**
     * The entity id stays text here; the product strategy from the shared voting factory decides
     * how it is sent.
     */
    @Override
    public SmartAction newVoteForProductAction(String productId) {
        return new VoteForEntity(productId, votingStrategyFactory.newProductVoting());
    }

    @Override
    public SmartAction newVoteForExhibitorAction(String exhibitorId) {
        return new VoteForEntity(exhibitorId, votingStrategyFactory.newExhibitorVoting());
    }

    @Override
    public SmartAction newOpenPDFAction(String rawUrl) {
        // The PDF address is encoded, ':' and '/' aside, before it is appended to the viewer prefix,
        // so any '&' or '#' it contains stays part of the url parameter of the viewer address.
        String intentUrl = "http://docs.google.com/gview?embedded=true&url=".concat(Uri.encode(rawUrl, ":/"));
        return newOpenWebAction(URIUtil.parseUrl(intentUrl).toString());
    }

    /**
     * Shortlist and un-shortlist requests differ only in the TargetType passed along, which tells
     * the command whether the id names an exhibitor, a session or a product.
     */
    @Override
    public SmartAction newShortListExhibitorAction(String entityId) {
        return new ShortListEntity(entityId, TargetType.EXHIBITOR);
    }

    @Override
    public SmartAction newShortListSessionAction(String entityId) {
        return new ShortListEntity(entityId, TargetType.SESSION);
    }

    @Override
    public SmartAction newShortListProductAction(String entityId) {
        return new ShortListEntity(entityId, TargetType.PRODUCT);
    }

    @Override
    public SmartAction newUnShortListExhibitorAction(String entityId) {
        return new UnShortListEntity(entityId, TargetType.EXHIBITOR);
    }

    @Override
    public SmartAction newUnShortListSessionAction(String entityId) {
        return new UnShortListEntity(entityId, TargetType.SESSION);
    }

    @Override
    public SmartAction newUnShortListProductAction(String entityId) {
        return new UnShortListEntity(entityId, TargetType.PRODUCT);
    }

    @Override
    public SmartAction newRouteTo(String smartActionArgument) {
        return new RouteTo(smartActionArgument);
    }

	@Override
	public SmartAction newToastAction(String message) {
		return new Toast(message);
	}

    @Override
    public SmartAction newPopupVersion() {
        return new PopupVersion();
    }

    @Override
    public SmartAction newShowSettings() {
        return new OpenShowSettings();
    }

    @Override
    public SmartAction newShareAction(String pageId){
        return new Share(pageId);
    }

    @Override
    public  SmartAction newAddExhibitorToAgenda(String exhibitorID){
        return new AddExhibitorToAgenda(exhibitorID);
    }

    @Override
    public  SmartAction newRequestCallback(String exhibitorID){
        return new RequestExhibitorCallback(exhibitorID);
    }

	@Override
	public SmartAction newRequestAppointment(String smartActionArgument) {
		return new RequestExhibitorAppointment(smartActionArgument);
	}

	@Override
	public SmartAction newViewBooth(String boothID) {
		return new ViewBooth(boothID);
	}

    @Override
    public SmartAction newAddSessionToAgenda(String sessionID){
        return new AddSessionToAgenda(sessionID);
    }

    @Override
    public SmartAction newOpenHelp(String tutorialID){
        return new OpenHelp(tutorialID);
    }

    @Override
    public SmartAction newExportShortlist(String templateID){
        return new ExportShortlist(templateID);
    }
}
