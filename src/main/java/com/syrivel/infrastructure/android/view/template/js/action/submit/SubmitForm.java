/*
 * Holds an HTML form parsed from JSON: a map from input name to value, plus the formAction target.
 * The getPostURL overloads build a GET URL by appending each field as "&name=encodedValue" to
 * formAction, optionally after extra parameters. getParameters returns only the field pairs. Field
 * order follows HashMap iteration and is not specified.
 */
package com.syrivel.infrastructure.android.view.template.js.action.submit;

import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.common.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitForm {
    public static final String FORM_ACTION_NAME = "formAction";
    public static final String FORM_ATTRIBUTE_NAME = "form";
    /**
     * Holds only non-empty keys with non-empty values; a later duplicate key overwrites an earlier
     * one.
     */
    private HashMap<String, String> attributes;
    private String formAction;

    public SubmitForm(JSONObject formAsJSON) throws JSONException {
        attributes = extractFormAttributes(formAsJSON) ;
        formAction = formAsJSON.getString(FORM_ACTION_NAME);
    }

    /**
     * The key is the element's name, or its id when the name is empty. Elements with an empty key
     * or value are dropped: {"id":"mail","value":"a@b"} gives mail=a@b, while {"name":"x"} is
     * skipped.
     */
    private HashMap<String, String> extractFormAttributes (JSONObject formAsJSON) throws JSONException {
        // A missing "form" array, or an element that is not an object, throws JSONException and
        // fails the constructor.
        JSONArray formElements = formAsJSON.getJSONArray(FORM_ATTRIBUTE_NAME);
        String key;
        String value;
        HashMap<String, String> formValues = new HashMap<String, String>();
        for(int i = 0; i < formElements.length();i++) {
            JSONObject htmlInput = formElements.getJSONObject(i);
            key = htmlInput.optString("name");
            if(key == null || key.isEmpty()) {
                // some form elements do not have name attribute set... so we use the id as key
                key = htmlInput.optString("id");
            }
            value = htmlInput.optString("value");
            if(StringUtil.isNotNullAndNotEmpty(key) && StringUtil.isNotNullAndNotEmpty(value)) {
                formValues.put(key, value);
            }
        }

        return formValues;
    }

    /**
     * Absent fields read as "" rather than null.
     */
    public String getAttribute(String key) {
        String value = attributes.get(key);
        if(value == null ) {
            value = "";
        }
        return value;
    }

    public String getPostURL() {
        StringBuilder postURL = new StringBuilder().append(formAction).append("?");
        return getPostURL(postURL);
    }

    /**
     * Adds "?" only when the extra text has none. On formAction "f" with field k=v, "a=1" gives
     * "f?a=1&k=v", and "?a=1" gives the same result.
     */
    public String getPostURL(String chainedParameterToAdd) {
        StringBuilder postURL = new StringBuilder().append(formAction);

        if (!chainedParameterToAdd.contains("?")) {
            postURL.append("?");
        }
        postURL.append(chainedParameterToAdd);

        return getPostURL(postURL);
    }

    public String getParameters() {
        StringBuilder buff = new StringBuilder();
        for (Map.Entry<String, String> e : attributes.entrySet()) {
            // Values go through StringUtils.encodeURL while keys are appended unchanged; the
            // result starts with "&" when any field exists and is "" otherwise.
            buff.append("&").append(e.getKey()).append("=").append(StringUtils.encodeURL(e.getValue()));
        }
        return buff.toString();
    }

    /**
     * Shared by both public overloads; it appends to the builder it is given and returns the
     * finished string.
     */
    private String getPostURL(StringBuilder postURL) {
        for (Map.Entry<String, String> e : attributes.entrySet()) {
            postURL.append("&").append(e.getKey()).append("=").append(StringUtils.encodeURL(e.getValue()));
        }
        return postURL.toString();
    }
}
