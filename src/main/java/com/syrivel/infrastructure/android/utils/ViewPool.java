/*
 * Recycles views by position, creating the instance for each slot lazily through the factory.
 */
package com.syrivel.infrastructure.android.utils;

import java.util.HashMap;
import java.util.Map;

public class ViewPool<T> {
	private int poolSize;
	private Map<Integer, T> elements;
	private ViewFactory<T> factory;

	public ViewPool(ViewFactory<T> factory, int poolSize) {
		this.poolSize = poolSize;
		this.elements = new HashMap<Integer, T>();
		this.factory = factory;
	}
	
	public T acquire(int position) {
		// Positions with the same remainder share a slot. With poolSize 3, positions 1, 4 and 7
		// all get one object. A poolSize of 0 throws ArithmeticException.
		int targetIndex = position % this.poolSize;
		if (!this.elements.containsKey(targetIndex))
			this.elements.put(targetIndex, this.factory.create());
		
		return this.elements.get(targetIndex);
	}

	public interface ViewFactory<T> {
		T create();
	}
}
