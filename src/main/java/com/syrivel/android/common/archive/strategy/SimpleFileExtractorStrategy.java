/*
 * Terminal strategy that stores each entry by passing the descriptor's file name and the unchanged
 * entry stream to the ArchivedEntryWriter given at construction.
 */
package com.syrivel.android.common.archive.strategy;

import com.syrivel.android.common.archive.ArchivedEntryWriter;
import com.syrivel.android.common.archive.EntryDescriptor;
import com.syrivel.android.common.archive.ExtractorStrategy;

import java.io.IOException;
import java.io.InputStream;

class SimpleFileExtractorStrategy implements ExtractorStrategy {
    private final ArchivedEntryWriter writer;

    SimpleFileExtractorStrategy(String outputDirPath, ArchivedEntryWriter writer) {
        this.writer = writer;
    }

    @Override
    public void extractEntry(EntryDescriptor entryDescriptor, InputStream entryInputStream) throws IOException {
        // Any IOException from the writer propagates to the caller, including through a decorator
        // wrapping this strategy.
        writer.write(entryDescriptor.getFileName(), entryInputStream);
    }
}
