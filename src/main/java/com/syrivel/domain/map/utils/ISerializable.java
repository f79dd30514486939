/*
 * Lets cursors and iterators write their progress into a bundle and restore it.
 */
package com.syrivel.domain.map.utils;

/**
 * Object that writes its state to and reads it back from a SerializeStream, in the same order.
 */
public interface ISerializable {

    void serialize(SerializeStream output);

    void deserialize(SerializeStream input);
}
