/*
 * Supplies the default form action. The context is not used, and each call returns a fresh
 * instance, so no state is kept from one submit to the next.
 */
package com.syrivel.infrastructure.android.view.template.js.action.submit;

import android.content.Context;

import com.syrivel.infrastructure.android.view.template.js.action.JSAction;

/**
 * Sends the form with a plain GET request. A new action is made for each submit.
 */
public class DefaultSubmitFormActionFactory implements JSSubmitActionFactory {

    @Override
    public JSAction createAction(Context context) {
        return new DefaultSubmitFormAction();
    }
}
