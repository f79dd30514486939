/*
 * Allocates a direct byte buffer sized in bytes, then views it as a float or short buffer.
 */
package com.syrivel.infrastructure.android.view.map.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Builds the direct, native-ordered buffers OpenGL reads vertices and indices from. Each buffer is
 * filled with the given values and rewound to position 0.
 */
public class BufferFactory {
    /**
     * Byte sizes of a Java float and short; n values need n times these, so 12 floats take 48
     * bytes.
     */
    private static final int FLOAT_SIZE = 4;
    private static final int SHORT_SIZE = 2;

    public static FloatBuffer buildFloatBuffer(float[] values) {
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(values.length * FLOAT_SIZE);
        // The order must be set before asFloatBuffer, because the view takes the byte buffer's
        // order at that moment.
        byteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer buffer = byteBuffer.asFloatBuffer();
        buffer.put(values);
        // put leaves the position at the end of the data; without the rewind, OpenGL would start
        // reading past the values.
        buffer.position(0);
        return buffer;
    }

    public static ShortBuffer buildShortBuffer(short[] values) {
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(values.length * SHORT_SIZE);
        byteBuffer.order(ByteOrder.nativeOrder());
        ShortBuffer buffer = byteBuffer.asShortBuffer();
        buffer.put(values);
        buffer.position(0);
        return buffer;
    }
}
