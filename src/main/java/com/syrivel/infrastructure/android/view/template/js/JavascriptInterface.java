/*
 * Acts as the bridge that page script calls. makeCall parses the JSON text it receives, lets
 * JSActionFactory pick an action from its "function" field, and runs that action with the context
 * and callback stored at construction.
 */
package com.syrivel.infrastructure.android.view.template.js;

import android.content.Context;

import com.syrivel.infrastructure.android.view.template.js.action.JSAction;
import com.syrivel.infrastructure.android.view.template.js.action.JSActionFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class JavascriptInterface {

    private JavascriptCallback callback;
    private Context context;

    public JavascriptInterface(Context context, JavascriptCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @android.webkit.JavascriptInterface
    public void makeCall(String functionName) throws JSONException {
        // Malformed JSON throws JSONException out of makeCall before any action is built.
        JSONObject functionAsJSON = new JSONObject(functionName);
        JSAction jsAction = JSActionFactory.buildJSAction(functionAsJSON, context);
        jsAction.execute(context, functionAsJSON, callback);
    }
}
