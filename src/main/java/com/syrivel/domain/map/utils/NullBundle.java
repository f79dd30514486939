/*
 * Lets callers use a bundle without checking for null: containKey always reports false, getBoolean
 * hands back the caller's default, and getSerializable returns a fresh object from the factory.
 * The shared NULL instance holds no state, so one instance serves everywhere.
 */
package com.syrivel.domain.map.utils;

// Null-object bundle: ignores all writes and returns fixed defaults.
public class NullBundle implements IBundle {

	public static final NullBundle NULL = new NullBundle();
	
	@Override
	public void putInt(String key, Integer value) {
	}

	@Override
	public void putString(String key, String value) {
	}

	@Override
	public void putBoolean(String key, Boolean value) {
	}

	@Override
	public void putSerializable(String key, ISerializable value) {
	}

	@Override
	public String getString(String key) {
		return "";
	}

	@Override
	public Integer getInt(String key) {
		return -1;
	}

	@Override
	public boolean getBoolean(String key, boolean defaultValue) {
		return defaultValue;
	}

	@Override
	public <T extends ISerializable> T getSerializable(String key, ISerializableFactory<T> factory) {
		return factory.create();
	}

	@Override
	public boolean containKey(String key) {
		return false;
	}

	@Override
	public void remove(String key) {
	}

}
