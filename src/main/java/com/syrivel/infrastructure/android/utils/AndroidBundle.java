/*
 * Adapts an Android Bundle to IBundle by passing ints, strings and booleans straight through to
 * the wrapped bundle. An ISerializable is written into a string stream from SerializerFactory and
 * stored as a string under its key. It is read back by deserializing that string into an instance
 * from the caller's factory. Every write changes the bundle given to the constructor.
 */
package com.syrivel.infrastructure.android.utils;

import android.os.Bundle;

import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.domain.map.utils.IBundle;
import com.syrivel.domain.map.utils.ISerializable;
import com.syrivel.domain.map.utils.ISerializableFactory;
import com.syrivel.domain.map.utils.SerializeStream;

public class AndroidBundle implements IBundle {

	private Bundle sourceBundle;
	
	public AndroidBundle(Bundle sourceBundle)
	{
		this.sourceBundle = sourceBundle;
	}
	
	@Override
	public void putInt(String key, Integer value) {
		sourceBundle.putInt(key, value);
	}

	@Override
	public void putString(String key, String value) {
		sourceBundle.putString(key, value);
	}

	@Override
	public void putBoolean(String key, Boolean value) {
		sourceBundle.putBoolean(key, value);
	}

	@Override
	public void putSerializable(String key, ISerializable value) {
		SerializeStream steam = SerializerFactory.createStringStream();
		value.serialize(steam);
		putString(key, steam.toString());
	}

	@Override
	public String getString(String key) {
		return sourceBundle.getString(key);
	}

	@Override
	public Integer getInt(String key) {
		// Bundle.getInt returns 0 for a missing key, so a missing key and a stored 0 read the
		// same.
		return sourceBundle.getInt(key);	
	}

	@Override
	public boolean getBoolean(String key, boolean defaultValue) {
		return sourceBundle.getBoolean(key, defaultValue);
	}

	@Override
	public <T extends ISerializable> T getSerializable(String key, ISerializableFactory<T> factory) {
		String rawString = getString(key);
		// A factory instance is always returned. It is deserialized only when the stored string is
		// non-empty, so a missing key yields the factory's fresh object.
		T serializable = factory.create();
		if(!StringUtils.isNullOrEmpty(rawString))
		{
			SerializeStream steam = SerializerFactory.createStringStream(rawString);
			serializable.deserialize(steam);
		}
		return serializable;
	}

	@Override
	public boolean containKey(String key) {
		return sourceBundle.containsKey(key);
	}

	@Override
	public void remove(String key) {
		sourceBundle.remove(key);
	}
}
