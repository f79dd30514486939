/*
 * Adapts SharedPreferences to the IBundle interface. Every put and remove goes through the one
 * editor made in the constructor and is committed at once, so the write is stored when the call
 * returns. Serializable values are written into a StringSerializerStream and stored as its Base64
 * string, and reading decodes that string into a fresh instance from the given factory.
 */
package com.syrivel.infrastructure.android.utils;

import android.content.SharedPreferences;

import com.syrivel.domain.map.utils.IBundle;
import com.syrivel.domain.map.utils.ISerializable;
import com.syrivel.domain.map.utils.ISerializableFactory;
import com.syrivel.domain.map.utils.SerializeStream;

public class PreferenceBundle implements IBundle {

    private SharedPreferences  preferences;
    private SharedPreferences.Editor editor;

    public PreferenceBundle(SharedPreferences pref){
        this.preferences= pref;
        // The editor is kept for the object's lifetime, and each write commits it, so edits never
        // pile up uncommitted.
        this.editor =  pref.edit();
    }

    private void markAsUpdated(){
        editor.commit();
    }

    @Override
    public void putInt(String key, Integer value) {
        editor.putInt(key, value);
        markAsUpdated();
    }

    @Override
    public void putString(String key, String value) {
        editor.putString(key, value);
        markAsUpdated();
    }

    @Override
    public void putBoolean(String key, Boolean value) {
        editor.putBoolean(key, value);
        markAsUpdated();
    }

    @Override
    public void putSerializable(String key, ISerializable value) {
        SerializeStream stream = SerializerFactory.createStringStream();
        value.serialize(stream);
        String output = stream.toString();
        stream.close();
        putString(key, output);
    }

    @Override
    public String getString(String key) {
        // A missing key reads as an empty string.
        return preferences.getString(key,"");
    }

    @Override
    public Integer getInt(String key) {
        // A missing key reads as 0, the same as a stored 0; containKey tells the two apart.
        return preferences.getInt(key,0);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    @Override
    public <T extends ISerializable> T getSerializable(String key, ISerializableFactory<T> factory) {
        // With no stored value, the empty string decodes to no bytes, so each read inside
        // deserialize fails and returns the stream's default.
        String rawValue = getString(key);

        SerializeStream stream = SerializerFactory.createStringStream(rawValue);
        T output = factory.create();
        output.deserialize(stream);
        stream.close();
        return output;
    }

    @Override
    public boolean containKey(String key) {
        return preferences.contains(key);
    }

    @Override
    public void remove(String key) {
        editor.remove(key);
        markAsUpdated();
    }


}
