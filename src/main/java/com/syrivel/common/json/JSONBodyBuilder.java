/*
 * Collects string key-value pairs and renders them as a flat JSON object, optionally prefixed by a
 * form-style parameter name, and returns the text as an in-memory byte stream.
 */
package com.syrivel.common.json;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.simple.JSONValue;

public class JSONBodyBuilder {

	private String parameterName = "";
	private HashMap<String, String> attributes = new HashMap<String, String>();

	public JSONBodyBuilder set(String key, String value) {
		// Setting a key again replaces its value.
		attributes.put(key, value);
		return this;
	}
	
	public JSONBodyBuilder parameterName(String parameterName) {
		this.parameterName = parameterName;
		return this;
	}

	/**
	 * Keys and values are escaped as JSON strings, and a HashMap gives no fixed key order.
	 */
	public ByteArrayInputStream build() {
		StringBuilder buffer = new StringBuilder();
		// With parameterName "data" and one pair k=v, the result is data={"k":"v"}; the name
		// itself is not escaped.
		if (!parameterName.isEmpty()) {
			buffer.append(parameterName).append("=");
		}
		buffer.append("{");
		Iterator<Map.Entry<String, String>> iterator = attributes.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, String> entry = iterator.next();
			buffer.append("\"").append(JSONValue.escape(entry.getKey())).append("\":\"").append(JSONValue.escape(entry.getValue())).append("\"");
			if (iterator.hasNext()) buffer.append(",");
		}
		buffer.append("}");
		// Bytes use the platform default charset; with no pairs the body is just {}.
		return new ByteArrayInputStream(buffer.toString().getBytes());
	}
}
