/*
 * IBundle.getSerializable calls create to obtain the object it then fills.
 */
package com.syrivel.domain.map.utils;

/**
 * Creates the empty instance an ISerializable is deserialized into.
 */
public interface ISerializableFactory<T extends ISerializable> {

    T create();
}
