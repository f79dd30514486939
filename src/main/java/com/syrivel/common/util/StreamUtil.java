package com.syrivel.common.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/*
 * Opens the given path from the filesystem; if no such file exists,
 * falls back to the classpath resource with the same path.
 */

public class StreamUtil {

    /**
     * Returns null when the file is not on disk and not on the classpath either.
     */
    public static InputStream getResourceAsStream(String resourceFilePath) {
        InputStream stream;
        try {
            stream = new FileInputStream(resourceFilePath);
        } catch (FileNotFoundException e) {
            stream = StreamUtil.class.getClassLoader().getResourceAsStream(resourceFilePath);
        }
        return stream;
    }
}
