/*
 * Holds string settings in a map, read raw or as booleans, and built up by chained puts or by
 * merging one instance into another.
 */
package com.syrivel.common.configuration;

import java.util.HashMap;
import java.util.Map;

/**
 * Key/value configuration; layers are combined with mergeWith.
 */
public class ConfigurationValues {

    private final Map<String, String> values = new HashMap<String, String>();

    /**
     * Null for a missing key.
     */
    public String get(String key) {
        return values.get(key);
    }

    /**
     * True only for "true", ignoring case; a missing key gives false.
     */
    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(values.get(key));
    }

    /**
     * Returns this so puts can be chained; putting a key again replaces its earlier value.
     */
    public ConfigurationValues put(String key, String value) {
        values.put(key, value);
        return this;
    }

    /**
     * Copies every value of the given configuration into this one; on a duplicate key the given
     * configuration wins.
     */
    public void mergeWith(ConfigurationValues configuration) {
        // Only this instance changes; the given configuration's map is read, not altered.
        values.putAll(configuration.values);
    }
}
