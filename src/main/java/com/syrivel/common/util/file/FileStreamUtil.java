/*
 * Opens file streams by path without checked exceptions. Any IOException while opening is
 * swallowed and replaced by a shared null stream, so callers always get a non-null stream and open
 * failures never surface.
 */
package com.syrivel.common.util.file;

import com.syrivel.common.io.NullInputStream;
import com.syrivel.common.io.NullOutputStream;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.FileUtils;

public class FileStreamUtil {

    public static OutputStream openOutputStream(String filePath) {
        OutputStream stream;
        try {
            // FileUtils.openOutputStream creates missing parent directories and truncates an
            // existing file.
            stream = FileUtils.openOutputStream(new File(filePath));
        }
        catch(IOException exception) {
            stream = NullOutputStream.NULL_OUTPUT_STREAM;
        }
        return stream;
    }

    public static InputStream openInputStream(String filePath) {
        InputStream stream;
        try {
            stream = FileUtils.openInputStream(new File(filePath));
        }
        catch(IOException exception) {
            stream = NullInputStream.NULL_INPUT_STREAM;
        }
        return stream;
    }
}
