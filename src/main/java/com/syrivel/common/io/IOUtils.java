/*
 * Static wrappers over Commons IO that fix UTF-8 as the charset for text, so callers never pass
 * one.
 */
package com.syrivel.common.io;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stream helpers backed by Commons IO; text is read and written as UTF-8.
 */
public class IOUtils {

    /**
     * Closes the stream, ignoring null and any IOException.
     */
    public static void closeQuietly(Closeable closeable) {
        org.apache.commons.io.IOUtils.closeQuietly(closeable);
    }

    /**
     * Copies the whole input to the output; neither stream is closed.
     */
    public static void copy(InputStream input, OutputStream output) throws IOException {
        org.apache.commons.io.IOUtils.copy(input, output);
    }

    public static byte[] inputStreamToBytes(InputStream input) throws IOException {
        // Reads the stream to its end into memory and leaves it open for the caller to close.
        return org.apache.commons.io.IOUtils.toByteArray(input);
    }

    public static String inputStreamToString(InputStream input) throws IOException {
        // Decodes the whole stream as UTF-8 and does not close it.
        return org.apache.commons.io.IOUtils.toString(input, StandardCharsets.UTF_8);
    }

    public static void writeIn(String content, OutputStream output) throws IOException {
        // Encodes the text as UTF-8 and leaves the output stream open.
        org.apache.commons.io.IOUtils.write(content, output, StandardCharsets.UTF_8);
    }
}
