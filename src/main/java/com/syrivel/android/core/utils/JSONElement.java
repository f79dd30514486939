/*
 * Wraps either an org.json JSONObject or a JSONArray behind one interface, so callers can build
 * JSON without knowing which kind they hold. In every method the isJsonObject flag decides which
 * cast is applied to jsonElement, so the two fields must agree.
 */
package com.syrivel.android.core.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONElement {
    private boolean isJsonObject;
    private Object jsonElement;

    public JSONElement(boolean isJsonObject) {
        if (isJsonObject)
            jsonElement = new JSONObject();
        else
            jsonElement = new JSONArray();

        this.isJsonObject = isJsonObject;
    }

    public JSONElement(JSONObject jsonObject) {
        this.isJsonObject = true;
        this.jsonElement = jsonObject;
    }

    /**
     * Null values are stored as JSONObject.NULL so the key or slot is kept. In array mode the name
     * is ignored and the value is appended.
     */
    public void put(String name, Object value) throws JSONException {
        if (isJsonObject)
            ((JSONObject) jsonElement).put(name, value != null ? value : JSONObject.NULL);
        else
            ((JSONArray) jsonElement).put(value != null ? value : JSONObject.NULL);
    }

    public void put(String name, JSONElement value) throws JSONException {
        Object jsonObject = value != null ? value.getJsonElement() : JSONObject.NULL;
        if (isJsonObject)
            ((JSONObject) jsonElement).put(name, jsonObject);
        else
            ((JSONArray) jsonElement).put(jsonObject);
    }

    /**
     * In array mode the field is set on the last element, which must be a JSONObject; on an empty
     * array the index is -1 and getJSONObject throws JSONException.
     */
    public void mergeChild(String name, Object content) throws JSONException {
        if (isJsonObject) {
            JSONObject parent = ((JSONObject) jsonElement);
            parent.put(name, content);
        } else {
            JSONArray parent = ((JSONArray) jsonElement);
            JSONObject child = parent.getJSONObject(getChildrenCount() - 1);
            child.put(name, content);
        }
    }

    public boolean isJsonObject() {
        return isJsonObject;
    }

    public Object getJsonElement() {
        return jsonElement;
    }

    /**
     * Changing the element without a matching setJsonObject call makes later casts fail with
     * ClassCastException.
     */
    public void setJsonElement(Object jsonElement) {
        this.jsonElement = jsonElement;
    }

    public void setJsonObject(boolean isJsonObject) {
        this.isJsonObject = isJsonObject;
    }

    @Override
    public String toString() {
        return jsonElement.toString();
    }

    public int getChildrenCount() {
        return isJsonObject ? ((JSONObject) jsonElement).length() :
                ((JSONArray) jsonElement).length();
    }
}
