package com.syrivel.infrastructure.android.memory;

import java.util.Stack;

/**
 * Simple pool implementation
 */
public class Pool<T> {

	/** Pool objects management */
	private final Stack<T> freeObjects;

	/** Factory */
	private final IPoolObjectFactory<T> factory;

	/** maximum size */
	private final int maxSize;

	public Pool(IPoolObjectFactory<T> aFactory, int aMaxSize) {
		factory = aFactory;
		maxSize = aMaxSize;
		freeObjects = new Stack<T>();
	}

	/**
	 * Takes a free object from the pool, or creates a new one if none is free
	 *
	 * @return the object
	 */
	public T acquire(Object... params) {
		// The pool does not limit how many objects exist. When it is empty, a new object is always
		// built with the given params, and the params are ignored on reuse.
		if (freeObjects.isEmpty()) {
			return factory.createObject(params);
		} else {
			// A reused object is handed out last in, first out, in whatever state it was released.
			return freeObjects.pop();
		}
	}

	/**
	 * Gives an unused object back to the pool, unless the pool is full
	 * 
	 * @param aVertex
	 *            the object
	 */
	public void release(T aVertex) {
		// Objects released once the pool holds maxSize are dropped and left to the garbage
		// collector. Releasing the same object twice stores it twice.
		if (freeObjects.size() < maxSize) {
			freeObjects.add(aVertex);
		}
	}
}
