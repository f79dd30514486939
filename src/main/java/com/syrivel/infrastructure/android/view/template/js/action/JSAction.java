/*
 * Commands the template's javascript can call: each command receives its arguments as JSON and can
 * answer the page through the callback.
 */
package com.syrivel.infrastructure.android.view.template.js.action;

import android.content.Context;

import com.syrivel.infrastructure.android.view.template.js.JavascriptCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A call made by the template's javascript; the json object carries the call's arguments and the
 * callback runs script back in the page.
 */
public interface JSAction {

    /**
     * A missing or mistyped argument ends the call with a JSONException that reaches the caller.
     */
    void execute(Context context, JSONObject jsonObject, JavascriptCallback callback) throws JSONException;
}
