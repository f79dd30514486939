/*
 * Parses the raw login response string into a JSONObject and passes it to the subclass's
 * JSONObject overload; malformed text throws JSONException.
 */
package com.syrivel.atouch.domain.login;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractLoginResultWriter implements LoginResultWriter {

    @Override
    public void write(Context context, String response) throws JSONException {
        write(context, new JSONObject(response));
    }
}
