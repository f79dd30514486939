/*
 * Lets the code that handles a submit get the action for each form kind without knowing the
 * concrete class.
 */
package com.syrivel.infrastructure.android.view.template.js.action.submit;

import android.content.Context;

import com.syrivel.infrastructure.android.view.template.js.action.JSAction;

/**
 * Creates the action handling one kind of form submitted by a template.
 */
public interface JSSubmitActionFactory {

    /**
     * The context is given so that an implementation can build an action that needs it.
     */
    JSAction createAction(Context context);
}
