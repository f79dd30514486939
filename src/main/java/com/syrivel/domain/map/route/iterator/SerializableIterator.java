package com.syrivel.domain.map.route.iterator;

import com.syrivel.domain.map.utils.ISerializable;

import java.util.Iterator;

/**
 * Iterator whose progress can be saved and restored.
 */
public interface SerializableIterator<T> extends Iterator<T>, ISerializable {
}
