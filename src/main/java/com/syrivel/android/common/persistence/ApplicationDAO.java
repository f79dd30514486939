/*
 * Pairs of write and read methods for string and boolean values stored by key. Each value type has
 * a second read overload that also takes a default value.
 */
package com.syrivel.android.common.persistence;

/**
 * Key/value store of the application's persistent data.
 */
public interface ApplicationDAO {

    void writeString(String key, String value);

    String readString(String key);

    String readString(String key, String defaultValue);

    void writeBoolean(String key, boolean value);

    boolean readBoolean(String key);

    boolean readBoolean(String key, boolean defaultValue);
}
