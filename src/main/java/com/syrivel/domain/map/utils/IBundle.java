/*
 * Keyed store: ints, strings and booleans go in boxed, and ISerializable objects come back through
 * a factory that supplies the empty instance to fill.
 */
package com.syrivel.domain.map.utils;

/**
 * Key/value store for small state values and serializable objects.
 */
public interface IBundle {

    void putInt(String key, Integer value);

    void putString(String key, String value);

    void putBoolean(String key, Boolean value);

    void putSerializable(String key, ISerializable value);

    String getString(String key);

    Integer getInt(String key);

    /**
     * Returns a primitive and takes a fallback value, whereas getInt returns a boxed Integer.
     */
    boolean getBoolean(String key, boolean defaultValue);

    <T extends ISerializable> T getSerializable(String key, ISerializableFactory<T> factory);

    boolean containKey(String key);

    void remove(String key);
}
