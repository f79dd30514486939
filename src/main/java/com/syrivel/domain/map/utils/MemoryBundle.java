/*
 * Keeps a bundle of string key/value pairs in memory. Integers, booleans and serializable objects
 * are stored as their string forms and parsed back on read. The whole map can itself be serialized
 * as an entry count followed by key and value strings, and deserialize replaces the contents from
 * that same layout.
 */
package com.syrivel.domain.map.utils;

import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.infrastructure.android.utils.SerializerFactory;

import java.util.HashMap;
import java.util.Map;

public class MemoryBundle implements IBundle, ISerializable {

	private HashMap<String, String> data;
	
	public MemoryBundle() {
		data = new HashMap<String,String>();
	}
	
	/**
	 * Supplies empty bundles, as getSerializable must create an instance before deserializing into
	 * it.
	 */
	public static ISerializableFactory<MemoryBundle> newMemoryBundleFactory() { 
		return new ISerializableFactory<MemoryBundle> () {

			@Override
			public MemoryBundle create() {
				return new MemoryBundle();
			} 
		}; 
	};
	
	@Override
	public void putInt(String key, Integer value) {
		putString(key, value.toString());
	}

	@Override
	public void putString(String key, String value) {
		data.put(key, value);
	}
	
	@Override
	public void putBoolean(String key, Boolean value) {
		data.put(key, Boolean.toString(value.booleanValue()));
	}
	
	@Override
	public void putSerializable(String key, ISerializable value) {
		SerializeStream steam = SerializerFactory.createStringStream();
		value.serialize(steam);
		this.putString(key, steam.toString());
	}

	@Override
	public String getString(String key) {
		return data.get(key);
	}

	@Override
	public Integer getInt(String key) {
		// A missing key yields null here, which Integer.parseInt rejects with
		// NumberFormatException; non-numeric text fails the same way.
		return Integer.parseInt(this.getString(key));
	}

	@Override
	public boolean getBoolean(String key, boolean defaultValue) {
		// A missing key returns the default argument.
		return this.containKey(key) ? Boolean.parseBoolean(this.getString(key)) : defaultValue;
	}

	@Override
	public <T extends ISerializable> T getSerializable(String key, ISerializableFactory<T> factory) {
		String rawString = getString(key);
		// An instance is created on every call and is returned as the factory made it when nothing
		// non-empty is stored under the key.
		T serializable = factory.create();
		
		if(!StringUtils.isNullOrEmpty(rawString)) {
			SerializeStream steam = SerializerFactory.createStringStream(rawString);
			serializable.deserialize(steam);
		}
		
        return serializable;
	}

	@Override
	public boolean containKey(String key) {
		return data.containsKey(key);
	}
	
	@Override
	public void remove(String key) {
		data.remove(key);
	}

	@Override
	public void serialize(SerializeStream output) {
		output.writeInt(data.size());
		// Entries come out in HashMap iteration order, so their order is not fixed; reading back
		// relies only on the count and on keys and values alternating.
		for( Map.Entry<String, String> dataEntry : data.entrySet() ){
			output.writeString( dataEntry.getKey() );
			output.writeString( dataEntry.getValue() );
		}
	}

	@Override
	public void deserialize(SerializeStream input) {
		int dataCount = input.readInt();
		data.clear();
		for( int i = 0 ; i < dataCount ; i++ ){
			// Java evaluates arguments left to right, so the first string read becomes the key and
			// the second the value, matching the write order in serialize.
			data.put( input.readString(), input.readString() );
		}
	}
}
