/*
 * Unlike IBundle, stores any Object as it is, with no serialization.
 */
package com.syrivel.domain.map.utils;

/**
 * Key/value store for live objects kept across a view recreation.
 */
public interface IObjectBundle {

    void put(String key, Object value);

    Object get(String key);

    boolean containKey(String key);
}
