/*
 * Input stream that holds no data and has no state.
 */
package com.syrivel.common.io;

import java.io.InputStream;

/**
 * An empty stream: every read reports the end of the stream.
 */
public class NullInputStream extends InputStream {

    /**
     * Shared instance; it has no state, so one serves every caller.
     */
    public static final NullInputStream NULL_INPUT_STREAM = new NullInputStream();

    @Override
    public int read() {
        return -1;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        // A zero-length request returns 0, not -1, as the InputStream contract requires.
        return length == 0 ? 0 : -1;
    }
}
