/*
 * Reads one boolean from raw JSON object text, and treats null, empty, "{}" and "." as invalid
 * values.
 */
package com.syrivel.android.core.utils;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class JSONUtils {
    /**
     * Parses the whole string on each call and throws JSONException if the key is missing.
     */
    public static boolean getBoolean(String jsonString, String paramName) throws JSONException {
        JSONObject data = new JSONObject(jsonString);
        return data.getBoolean(paramName);
    }

    public static boolean isNotValidValue(String value) {
        return value == null || value.isEmpty() || value.equals("{}") || value.equals(".");
    }
}
