/*
 * Factory wrapper that sends every creation request to the wrapped SmartActionFactory. For web
 * links, shortlist additions and removals, routing and sharing, it wraps the returned action in a
 * SmartActionDecorator tagged with a statistic action name and parameter. No statistic is sent
 * when an action is created; the wrapper sends it only when the action is executed, so an action
 * that is created but never run records nothing. SmartActionStatisticDecorator.decorate builds
 * instances of this class.
 */
package com.syrivel.android.statistics.infrastructure.decorator.smartaction;

import com.syrivel.atouch.domain.smartaction.SmartAction;
import com.syrivel.atouch.domain.smartaction.SmartActionFactory;
import com.syrivel.common.util.StringUtil;

/**
 * This DecoratedSmartActionFactory decorates some SmartActionFactory methods with a
 * SmartActionDecorator. This way is made the association between a SmartAction
 * and a Statistic.
 *
 * <p>
 * Note: Only some SmartAction methods are decorated with SmartActionDecorator.
 * Review the Statistic list in order to determine which SmartAction has to be decorated to be
 * sent as a Statistic.
 * </p>
 **/
class DecoratedSmartActionFactory implements SmartActionFactory {

    /**
     * The wrapped factory that builds every real action; it is final and set once in the
     * constructor, so a given wrapper always forwards to the same factory.
     */
    private final SmartActionFactory decoratedSmartActionFactory;

    /**
     * A null argument is stored as is and only surfaces as a NullPointerException on the first
     * factory call.
     */
    public DecoratedSmartActionFactory(SmartActionFactory decoratedSmartActionFactory) {
        this.decoratedSmartActionFactory = decoratedSmartActionFactory;
    }

    // These methods are directly passed to the decorated SmartActionFactory

    @Override
    public SmartAction newOpenExhibitorAction(int exhibitorId) {
        // The int and String overloads of the exhibitor and session openers are forwarded
        // separately, and neither is counted.
        return decoratedSmartActionFactory.newOpenExhibitorAction(exhibitorId);
    }

    @Override
    public SmartAction newOpenSessionAction(int sessionId) {
        return decoratedSmartActionFactory.newOpenSessionAction(sessionId);
    }

    @Override
    public SmartAction newOpenExhibitorAction(String arg) {
        return decoratedSmartActionFactory.newOpenExhibitorAction(arg);
    }

    @Override
    public SmartAction newOpenSessionAction(String arg) {
        return decoratedSmartActionFactory.newOpenSessionAction(arg);
    }

    @Override
    public SmartAction newOpenProductAction(String arg) {
        return decoratedSmartActionFactory.newOpenProductAction(arg);
    }

    @Override
    public SmartAction newOpenArticleAction(String arg) {
        return decoratedSmartActionFactory.newOpenArticleAction(arg);
    }

    @Override
    public SmartAction newOpenNoteAction(String arg) {
        return decoratedSmartActionFactory.newOpenNoteAction(arg);
    }

    @Override
    public SmartAction newGoToHomeAction() {
        return decoratedSmartActionFactory.newGoToHomeAction();
    }

    @Override
    public SmartAction newDoNothingAction() {
        return decoratedSmartActionFactory.newDoNothingAction();
    }

    @Override
    public SmartAction newSpeakerDetailAction(String ref) {
        return decoratedSmartActionFactory.newSpeakerDetailAction(ref);
    }

    @Override
    public SmartAction newHandoutDetailAction(String arg) {
        return decoratedSmartActionFactory.newHandoutDetailAction(arg);
    }

    @Override
    public SmartAction newOpenShowSpecialDetailAction(String arg) {
        return decoratedSmartActionFactory.newOpenShowSpecialDetailAction(arg);
    }

    @Override
    public SmartAction newOpenPageAction(String arg) {
        return decoratedSmartActionFactory.newOpenPageAction(arg);
    }

    @Override
    public SmartAction newOpenDialAction(String arg) {
        return decoratedSmartActionFactory.newOpenDialAction(arg);
    }

    @Override
    public SmartAction newOpenMailAction(String arg) {
        return decoratedSmartActionFactory.newOpenMailAction(arg);
    }

    @Override
    public SmartAction newVoteForProductAction(String arg) {
        return decoratedSmartActionFactory.newVoteForProductAction(arg);
    }

    @Override
    public SmartAction newVoteForExhibitorAction(String arg) {
        return decoratedSmartActionFactory.newVoteForExhibitorAction(arg);
    }

    @Override
    public SmartAction newOpenPDFAction(String arg) {
        return decoratedSmartActionFactory.newOpenPDFAction(arg);
    }

    @Override
    public SmartAction newToastAction(String arg) {
        return decoratedSmartActionFactory.newToastAction(arg);
    }

    @Override
    public SmartAction newPopupVersion() {
        return decoratedSmartActionFactory.newPopupVersion();
    }

    @Override
    public SmartAction newShowSettings() {
        return decoratedSmartActionFactory.newShowSettings();
    }

    @Override
    public SmartAction newAddExhibitorToAgenda(String arg) {
        return decoratedSmartActionFactory.newAddExhibitorToAgenda(arg);
    }

    @Override
    public SmartAction newRequestCallback(String arg) {
        return decoratedSmartActionFactory.newRequestCallback(arg);
    }

    @Override
    public SmartAction newRequestAppointment(String arg) {
        return decoratedSmartActionFactory.newRequestAppointment(arg);
    }

    @Override
    public SmartAction newViewBooth(String arg) {
        return decoratedSmartActionFactory.newViewBooth(arg);
    }

    @Override
    public SmartAction newAddSessionToAgenda(String arg) {
        return decoratedSmartActionFactory.newAddSessionToAgenda(arg);
    }

    @Override
    public SmartAction newOpenHelp(String arg) {
        return decoratedSmartActionFactory.newOpenHelp(arg);
    }

    /**
     * Exporting a shortlist is forwarded unchanged, even though adding to and removing from a
     * shortlist are counted below.
     */
    @Override
    public SmartAction newExportShortlist(String id) {
        return decoratedSmartActionFactory.newExportShortlist(id);
    }

    // These methods are decorated with SmartActionDecorator in order to associate
    // a SmartAction with a Statistic

    @Override
    public SmartAction newOpenWebAction(String url) {
        // The wrapped factory builds the real action first; the wrapper only adds statistic data
        // around it, so what the action does with the URL is unchanged.
        SmartAction decoratedAction = decoratedSmartActionFactory.newOpenWebAction(url);
        // The URL itself becomes the statistic parameter: executing the returned action later
        // sends action openWeb with that URL.
        return new SmartActionDecorator(decoratedAction, url, "openWeb");
    }

    @Override
    public SmartAction newShortListExhibitorAction(String arg) {
        SmartAction decoratedAction = decoratedSmartActionFactory.newShortListExhibitorAction(arg);
        // Exhibitor, session and product additions all use the action name addToShortlist, so only
        // the parameter tells them apart in the statistic; for example newShortListSessionAction
        // with argument 42 later sends addToShortlist with parameter 42, exactly as
        // newShortListExhibitorAction with 42 would.
        return new SmartActionDecorator(decoratedAction, arg, "addToShortlist");
    }

    @Override
    public SmartAction newShortListSessionAction(String arg) {
        SmartAction decoratedAction = decoratedSmartActionFactory.newShortListSessionAction(arg);
        // Same tagging as the exhibitor case; the session argument string is passed through
        // untouched.
        return new SmartActionDecorator(decoratedAction, arg, "addToShortlist");
    }

    @Override
    public SmartAction newShortListProductAction(String arg) {
        SmartAction decoratedAction = decoratedSmartActionFactory.newShortListProductAction(arg);
        return new SmartActionDecorator(decoratedAction, arg, "addToShortlist");
    }

    @Override
    public SmartAction newUnShortListExhibitorAction(String arg) {
        SmartAction decoratedAction = decoratedSmartActionFactory.newUnShortListExhibitorAction(arg);
        // Removals mirror the additions: every entity kind reports removeFromShortlist with the
        // raw argument as its parameter.
        return new SmartActionDecorator(decoratedAction, arg, "removeFromShortlist");
    }

    @Override
    public SmartAction newUnShortListSessionAction(String arg) {
        SmartAction decoratedAction = decoratedSmartActionFactory.newUnShortListSessionAction(arg);
        return new SmartActionDecorator(decoratedAction, arg, "removeFromShortlist");
    }

    @Override
    public SmartAction newUnShortListProductAction(String arg) {
        SmartAction decoratedAction = decoratedSmartActionFactory.newUnShortListProductAction(arg);
        return new SmartActionDecorator(decoratedAction, arg, "removeFromShortlist");
    }

    @Override
    public SmartAction newRouteTo(String arg) {
        SmartAction decoratedAction = decoratedSmartActionFactory.newRouteTo(arg);
        // The route target string is recorded as given, under routeTo.
        return new SmartActionDecorator(decoratedAction, arg, "routeTo");
    }

    @Override
    public SmartAction newShareAction(String contentId) {
        SmartAction decoratedAction = decoratedSmartActionFactory.newShareAction(contentId);
        // Unlike the other wrapped actions, the content id is not used as the statistic parameter;
        // StringUtil.EMPTY_STRING is passed instead, so the shared content's id is not part of the
        // statistic.
        return new SmartActionDecorator(decoratedAction, StringUtil.EMPTY_STRING, "shareContent");
    }

}
