/*
 * Collects upload parts keyed by token, each one pairing a file name with its stream.
 */
package com.syrivel.common.io;

import java.io.InputStream;
import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parts of a multipart upload: each stream is kept under its part token together with the
 * file name it is sent as, in insertion order.
 */
public class InputStreamMap {

    /**
     * A LinkedHashMap keeps a token's first insertion position even when a later put replaces its
     * entry.
     */
    private final Map<String, Map.Entry<String, InputStream>> parts = new LinkedHashMap<String, Map.Entry<String, InputStream>>();

    /**
     * A second put with the same token replaces the first.
     */
    public void put(String fileName, String token, InputStream stream) {
        // The entry is immutable, so a part's name or stream changes only through another put; the
        // stream is stored as given.
        parts.put(token, new AbstractMap.SimpleImmutableEntry<String, InputStream>(fileName, stream));
    }
}
