/*
 * A callback that receives each entry's name and content stream during extraction, and may throw
 * IOException.
 */
package com.syrivel.android.common.archive;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stores one extracted archive entry under its name.
 */
public interface ArchivedEntryWriter {

    void write(String entryName, InputStream entryStream) throws IOException;
}
