/*
 * Exposes a JSONArray as an Iterable of strings through IterableJSONArray, and copies those
 * strings into a new ArrayList in iteration order.
 */
package com.syrivel.android.common.json;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class JSONUtils {

	public static Iterable<String> iterOver(final JSONArray array) {
		return new IterableJSONArray(array);
	}

	public static List<String> toStringList(JSONArray array) {
		ArrayList<String> strings = new ArrayList<String>();
		for (String s : iterOver(array)) {
			strings.add(s);
		}
		return strings;
	}

}
