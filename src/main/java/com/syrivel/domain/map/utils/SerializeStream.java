/*
 * Reads and writes boxed ints, floats, booleans and strings, and close ends the stream. A reader
 * must call the read methods in the order the values were written.
 */
package com.syrivel.domain.map.utils;

/**
 * Sequential stream of typed values; values are read back in the order they were written.
 */
public interface SerializeStream {

    String readString();

    Integer readInt();

    Float readFloat();

    Boolean readBoolean();

    void writeInt(Integer value);

    void writeString(String value);

    void writeFloat(Float value);

    void writeBoolean(Boolean value);

    void close();
}
