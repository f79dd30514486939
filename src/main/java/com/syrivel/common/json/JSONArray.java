/*
 * Wraps a list of parsed elements so they can be walked with for-each.
 */
package com.syrivel.common.json;

import java.util.Iterator;
import java.util.List;

/**
 * A parsed JSON array; iterates over its elements in order.
 */
public class JSONArray<T> implements Iterable<T> {

    private final List<T> elements;

    public JSONArray(List<T> elements) {
        // The list is kept, not copied, so later changes to it show in iteration.
        this.elements = elements;
    }

    @Override
    public Iterator<T> iterator() {
        return elements.iterator();
    }
}
