/*
 * Adapts a JSONArray to Iterable<String> so it can be walked with a for-each loop. Each iterator()
 * call returns an independent cursor that starts at index 0, and next takes each element through
 * optString.
 */
package com.syrivel.android.common.json;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.json.JSONArray;

/**
 * Iterates over the elements of a JSON array as strings (JSONArray.getString), in order.
 */
public class IterableJSONArray implements Iterable<String> {

    private final JSONArray array;

    public IterableJSONArray(JSONArray array) {
        this.array = array;
    }

    @Override
    public Iterator<String> iterator() {
        return new Iterator<String>() {
            private int index = 0;

            @Override
            public boolean hasNext() {
                // Reads length() on every check, so elements appended to the array during
                // iteration are still reached.
                return index < array.length();
            }

            @Override
            public String next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return array.optString(index++);
            }

            @Override
            public void remove() {
                // Iteration is read-only: the array cannot be changed through this iterator.
                throw new UnsupportedOperationException();
            }
        };
    }
}
