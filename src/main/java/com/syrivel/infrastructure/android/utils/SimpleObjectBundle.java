/*
 * Keeps arbitrary objects by string key in a HashMap; get returns null both for an absent key and
 * for a stored null, and containKey tells the two apart.
 */
package com.syrivel.infrastructure.android.utils;

import com.syrivel.domain.map.utils.IObjectBundle;

import java.util.HashMap;
import java.util.Map;

public class SimpleObjectBundle implements IObjectBundle {

	private Map<String, Object> objectMap = new HashMap<String, Object>();

	@Override
	public void put(String key, Object value) {
		objectMap.put(key, value);
	}

	@Override
	public Object get(String key) {
		return objectMap.get(key);
	}

    @Override
    public boolean containKey(String key) {
        return objectMap.containsKey(key);
    }
}
