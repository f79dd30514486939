/*
 * Shows the call's "message" field as a long toast; the callback is never used.
 */
package com.syrivel.infrastructure.android.view.template.js.action;

import android.content.Context;
import android.widget.Toast;

import com.syrivel.infrastructure.android.view.template.js.JavascriptCallback;

import org.json.JSONException;
import org.json.JSONObject;

class JSToastAction implements JSAction {

    private static final String MESSAGE_TOKEN = "message";

    @Override
    public void execute(Context context, JSONObject jsonObject, JavascriptCallback callback) throws JSONException {
        // A missing "message" throws JSONException before any toast is created.
        String message = jsonObject.getString(MESSAGE_TOKEN);
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
