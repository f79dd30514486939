/*
 * Wraps the json-simple parser so that callers get JSONMap or JSONArray results instead of parse
 * exceptions: malformed input yields an empty map or list. String and stream inputs take the same
 * path, and streams are read through a buffered reader with the platform default charset. One
 * instance holds one underlying parser, which every call reuses.
 */
package com.syrivel.common.json;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.simple.parser.ParseException;

public class JSONParser {

    private final org.json.simple.parser.JSONParser jsonParser;

    public JSONParser() {
        jsonParser = new org.json.simple.parser.JSONParser();
    }

    public JSONArray parseArray(String rawJson) {
        JSONArray parsedRequest;
        try {
            parsedRequest = new JSONArray<>((List) jsonParser.parse(rawJson));
        } catch (ParseException e) {
            parsedRequest = new JSONArray<>(Collections.emptyList());
        }
        return parsedRequest;
    }

    public JSONMap parse(String rawJson) {
        JSONMap parsedRequest;
        try {
            parsedRequest = new JSONMap((Map) jsonParser.parse(rawJson));
        } catch (ParseException e) {
            parsedRequest = new JSONMap(Collections.emptyMap());
        }
        return parsedRequest;
    }

    public JSONMap parse(InputStream jsonInputStream) {
        JSONMap parsedRequest;
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(jsonInputStream));
            parsedRequest = new JSONMap((Map) jsonParser.parse(bufferedReader));
        } catch (Exception e ) {
            parsedRequest = new JSONMap(Collections.emptyMap());
        }
        return parsedRequest;
    }

    public <T> JSONArray<T> parseArray(InputStream jsonInputStream) {
        JSONArray<T> parsedRequest;
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(jsonInputStream));
            parsedRequest = new JSONArray<>((List) jsonParser.parse(bufferedReader));
        } catch (Exception e ) {
            parsedRequest = new JSONArray<>(Collections.emptyList());
        }
        return parsedRequest;
    }

}
