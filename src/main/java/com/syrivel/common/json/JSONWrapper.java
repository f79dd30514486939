/*
 * Map-backed JSON accessor that either copies a given map or parses its raw JSON string lazily, on
 * the first read of any value.
 */
package com.syrivel.common.json;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.simple.parser.ParseException;

@Deprecated
public class JSONWrapper {

    private Map<String, Object> values = new HashMap<>();
    private String rawJson;

    public JSONWrapper(String rawJson) {
        this.rawJson = rawJson;
    }

    public JSONWrapper(Map<String, Object> jsonObject) {
        // Entries are copied, so later changes to the passed map are not seen.
        this.values.putAll(jsonObject);
    }

    public boolean getBoolean(String key) {
        return Boolean.valueOf((String) getMappedValues().get(key));
    }

    public String getString(String key) {
        return getMappedValues().get(key).toString();
    }

    public JSONWrapper getObject(String key) {
        return new JSONWrapper((Map) getMappedValues().get(key));
    }

    private Map<String, Object> getMappedValues() {
        // Parsing happens only while the map is empty. Raw JSON that parses to an empty object, or
        // that fails to parse, is therefore parsed again on every read.
        if (values.isEmpty() && rawJson != null) {
            values.putAll(parseJson());
        }
        return values;
    }

    private Map<String, Object> parseJson() {
        Map parsedRequest;
        try {
            org.json.simple.parser.JSONParser jsonParser = new org.json.simple.parser.JSONParser();
            parsedRequest = (Map) jsonParser.parse(rawJson);
        } catch (ParseException e) {
            parsedRequest = Collections.EMPTY_MAP;
        }
        return parsedRequest;
    }

}
