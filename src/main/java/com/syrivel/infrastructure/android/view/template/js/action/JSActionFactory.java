/*
 * Turns the "function" field of a parsed call into a JSAction. The choices are image loading, a
 * toast, or a form submission; for a submission, the submit factory chosen by the form's action
 * supplies the action. Any other name gets a shared no-op action, so unrecognised calls are
 * silently ignored.
 */
package com.syrivel.infrastructure.android.view.template.js.action;

import android.content.Context;

import com.syrivel.infrastructure.android.view.template.js.JavascriptCallback;
import com.syrivel.infrastructure.android.view.template.js.action.submit.JSSubmitActionFactory;
import com.syrivel.infrastructure.android.view.template.js.action.submit.SubmitFormActionFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class JSActionFactory {

    private static final String FUNCTION_ATTRIBUTE_NAME = "function";

    public static JSAction buildJSAction(JSONObject jsonObject, Context context) throws JSONException {
        // getString throws JSONException when "function" is absent, so such a call never reaches
        // the switch.
        String functionName = jsonObject.getString(FUNCTION_ATTRIBUTE_NAME);
        // Matching ignores case, so "loadImage", "loadimage" and "LOADIMAGE" all select LOADIMAGE.
        JSActionType action = JSActionType.valueFrom(functionName);
        JSAction jsAction;
        switch (action) {
            case LOADIMAGE:
                jsAction = new JSImageLoadingAction();
                break;
            case TOAST:
                jsAction = new JSToastAction();
                break;
            case SUBMIT_FORM:
                JSSubmitActionFactory jsSubmitActionFactory = SubmitFormActionFactory.buildSubmitFormAction(jsonObject);
                jsAction = jsSubmitActionFactory.createAction(context);
                break;
            // Reached for UNKNOWN_ACTION, which valueFrom returns for any unmatched name and also
            // for the literal name "unknown_action".
            default: jsAction = UNKNOWN_ACTION;
        }
        return jsAction;
    }

    /**
     * Stateless and shared across calls; executing it ignores every argument.
     */
    private static final JSAction UNKNOWN_ACTION = new JSAction() {
        @Override
        public void execute(Context context, JSONObject jsonObject, JavascriptCallback callback) throws JSONException {
            // do nothing
        }
    };

    private enum JSActionType {
        LOADIMAGE, SUBMIT_FORM, TOAST, UNKNOWN_ACTION;

        public static JSActionType valueFrom(String action) {
            JSActionType type;
            try {
                // valueOf throws for a name with no matching constant, and toUpperCase throws on
                // null; the catch maps both to UNKNOWN_ACTION. The ROOT locale keeps upper-casing
                // independent of the device language.
                type = valueOf(action.toUpperCase(java.util.Locale.ROOT));
            } catch (Exception e) {
                type = UNKNOWN_ACTION;
            }
            return type;
        }
    }
}
