/*
 * Adapts an Intent's extras to IBundle with the same string encoding for ISerializable values as
 * the Bundle adapter, so callers can use either one. Reads and writes go directly to the wrapped
 * intent.
 */
package com.syrivel.infrastructure.android.utils;

import android.content.Intent;

import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.domain.map.utils.IBundle;
import com.syrivel.domain.map.utils.ISerializable;
import com.syrivel.domain.map.utils.ISerializableFactory;
import com.syrivel.domain.map.utils.SerializeStream;

public class IntentBundle implements IBundle {

	private Intent intent;
	
	public IntentBundle(Intent intent)
	{
		this.intent = intent;
	}

	@Override
	public void putInt(String key, Integer value) {
		// With an Integer argument, Java picks putExtra(String, Serializable) because it needs no
		// unboxing. The stored object is still an Integer, which getIntExtra reads back.
		// putBoolean resolves the same way with Boolean.
		this.intent.putExtra(key, value);
	}

	@Override
	public void putString(String key, String value) {
		this.intent.putExtra(key, value);
	}

	@Override
	public void putBoolean(String key, Boolean value) {
		this.intent.putExtra(key, value);		
	}

	@Override
	public void putSerializable(String key, ISerializable value) {
		SerializeStream steam = SerializerFactory.createStringStream();
		value.serialize(steam);
		putString(key, steam.toString());
	}

	@Override
	public String getString(String key) {
		return intent.getStringExtra(key);	
	}

	@Override
	public Integer getInt(String key) {
		// A missing extra reads as 0, the same as a stored 0.
		return intent.getIntExtra(key,0);
	}

	@Override
	public boolean getBoolean(String key, boolean defaultValue) {
		return intent.getBooleanExtra(key, defaultValue);
	}

	@Override
	public <T extends ISerializable> T getSerializable(String key, ISerializableFactory<T> factory) {
		String rawString = getString(key);
		// A factory instance is always returned. It is filled only when a non-empty string is
		// stored under the key.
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
		return intent.hasExtra(key);
	}

	@Override
	public void remove(String key) {
		intent.removeExtra(key);		
	}

}
