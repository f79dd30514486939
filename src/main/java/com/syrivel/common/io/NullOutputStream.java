/*
 * Output stream that accepts and drops every byte.
 */
package com.syrivel.common.io;

import java.io.OutputStream;

/**
 * A stream that discards everything written to it.
 */
public class NullOutputStream extends OutputStream {

    public static final NullOutputStream NULL_OUTPUT_STREAM = new NullOutputStream();

    @Override
    public void write(int b) {
    }

    /**
     * Overriding this lets bulk writes skip OutputStream's byte-by-byte loop.
     */
    @Override
    public void write(byte[] buffer, int offset, int length) {
    }
}
