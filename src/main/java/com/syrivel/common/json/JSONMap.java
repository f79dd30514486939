/*
 * Read-only view over a map built by the JSON parser, giving string, boolean, nested-object and
 * list access; a missing string reads as empty.
 */
package com.syrivel.common.json;

import com.syrivel.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Map;

public class JSONMap {

    private final Map wrappedObject;

    JSONMap(Map wrappedObject) {
        this.wrappedObject = wrappedObject;
    }

    public String getString(String key) {
        String value = (String) wrappedObject.get(key);
        // A missing key or a JSON null becomes the empty string, so this method never returns
        // null.
        if (value == null) {
            value = StringUtil.EMPTY_STRING;
        }
        return value;
    }

    public boolean getBoolean(String key) {
        // Only "true", in any letter case, gives true; a missing key gives false.
        return Boolean.valueOf(getString(key));
    }

    public JSONMap getObject(String key) {
        return new JSONMap((Map) wrappedObject.get(key));
    }
    public JSONArray getList(String key) { return new JSONArray<>((ArrayList) wrappedObject.get(key));
    }

    public String readAttribute(String attributeName) {
        String value = getString(attributeName);
        if (!StringUtil.isNotNullAndNotEmpty(value)) {
            value = StringUtil.EMPTY_STRING;
        }
        return value;
    }

}
