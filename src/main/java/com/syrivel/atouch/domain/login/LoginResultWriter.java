package com.syrivel.atouch.domain.login;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the raw response obtained while login with a Host server.
 *
 */
public interface LoginResultWriter {

    /**
     * No-op writer: both overloads ignore the response and never throw.
     */
    LoginResultWriter NULL = new LoginResultWriter() {
        @Override
        public void write(Context context, String response) throws JSONException {
            /* NULL patter nothing to do */
        }

        @Override
        public void write(Context context, JSONObject parsedResponse) throws JSONException {
            /* NULL patter nothing to do */
        }
    };

    void write(Context context, String response) throws JSONException;

    void write(Context context, JSONObject parsedResponse) throws JSONException;
}
