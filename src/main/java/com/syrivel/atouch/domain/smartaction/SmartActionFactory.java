/*
 * Declares how SmartAction instances are created, one factory method per action, so callers can
 * get an action from an identifier, URL, message or nothing and run it later through
 * SmartAction.execute without depending on a concrete class.
 */
package com.syrivel.atouch.domain.smartaction;

/**
 * Factory in charge of building smart actions.
 */
public interface SmartActionFactory {

    public SmartAction newToastAction(String message);

    public SmartAction newGoToHomeAction();

    public SmartAction newOpenPageAction(String url);

    /**
     * Session and exhibitor openers are overloaded for both String and int identifiers, so callers
     * holding either form can use them directly.
     */
    public SmartAction newOpenSessionAction(String id);

    public SmartAction newOpenSessionAction(int id);

    public SmartAction newOpenNoteAction(String id);

    public SmartAction newOpenMailAction(String mail);

    public SmartAction newOpenDialAction(String phoneNumber);

    public SmartAction newOpenWebAction(String url);

    /**
     * Takes a session identifier rather than a URL.
     */
    public SmartAction newOpenPDFAction(String sessionID);

    public SmartAction newViewBooth(String boothID);

    public SmartAction newPopupVersion();

    public SmartAction newAddSessionToAgenda(String sessionID);

    public SmartAction newShowSettings();

    public SmartAction newOpenExhibitorAction(int exhibitorID);

    public SmartAction newOpenExhibitorAction(String exhibitorID);

    public SmartAction newSpeakerDetailAction(String sessionID);

    public SmartAction newRouteTo(String place);

    /**
     * Callers that need an inert action can also use SmartAction.NULL, whose two execute overloads
     * have empty bodies.
     */
    public SmartAction newDoNothingAction();

    /**
     * Shortlist actions come in ShortList/UnShortList pairs for exhibitors, sessions and products,
     * each keyed by a String id.
     */
    public SmartAction newShortListExhibitorAction(String exhibitorId);

    public SmartAction newUnShortListExhibitorAction(String exhibitorId);

    public SmartAction newVoteForExhibitorAction(String exhibitorId);

    public SmartAction newRequestCallback(String exhibitorId);

    public SmartAction newRequestAppointment(String exhibitorId);

    public SmartAction newAddExhibitorToAgenda(String exhibitorId);

    public SmartAction newShortListSessionAction(String sessionID);

    public SmartAction newUnShortListSessionAction(String sessionID);

    public SmartAction newShortListProductAction(String productId);

    public SmartAction newUnShortListProductAction(String productId);

    public SmartAction newVoteForProductAction(String productId);

    public SmartAction newShareAction(String message);

    public SmartAction newExportShortlist(String origin);

    public SmartAction newHandoutDetailAction(String handoutID);

    public SmartAction newOpenProductAction(String productID);

    public SmartAction newOpenArticleAction(String articleID);

    public SmartAction newOpenShowSpecialDetailAction(String showSpecialID);

    public SmartAction newOpenHelp(String helpURN);

}
