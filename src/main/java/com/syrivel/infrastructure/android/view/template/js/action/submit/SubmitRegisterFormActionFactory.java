/*
 * Supplies the registration form action. The context is not used, and each call returns a fresh
 * instance, so no state is kept from one submit to the next.
 */
package com.syrivel.infrastructure.android.view.template.js.action.submit;

import android.content.Context;

import com.syrivel.infrastructure.android.view.template.js.action.JSAction;

/**
 * Handles the registration form. A new action is made for each submit.
 */
public class SubmitRegisterFormActionFactory implements JSSubmitActionFactory {

    @Override
    public JSAction createAction(Context context) {
        return new SubmitRegisterFormAction();
    }
}
