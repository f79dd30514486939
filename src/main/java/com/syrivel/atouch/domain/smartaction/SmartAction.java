package com.syrivel.atouch.domain.smartaction;

import android.content.Context;
import android.os.Bundle;

/**
 * A smart action is a behavior that can be executed by the system.
 */
public interface SmartAction {

    /**
     * Format pattern for an open-page urn; the single %s takes the page identifier, so "home"
     * gives "openPage/home".
     */
    public static final String OPEN_PAGE_SMART_ACTION = "openPage/%s";

    /**
     * Executes a smart action that does not use anything extra from the extra <code>Bundle</code>.
     *
     * @param context the android application context in which the action will be executed.
     */
    public void execute(Context context);

    /**
     * Executes a smart action with extra
     *
     * @param context the android application context in which the action will be executed.
     * @param extra extra <code>Bundle</code> containing parameters that should be used to set up the action.
     */
    public void execute(Context context, Bundle extra);

    /**
     * Smart action that does nothing.
     */
    public static SmartAction NULL = new SmartAction() {
        // Both overloads ignore their arguments, so callers can hold this instead of null and
        // execute it unconditionally.
        @Override
        public void execute(Context context) {}
        @Override
        public void execute(Context context, Bundle extra) {}
    };
}
