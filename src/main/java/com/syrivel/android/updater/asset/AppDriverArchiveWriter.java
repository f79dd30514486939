/*
 * Acts as a storage writer that, rather than storing an AppDriver archive as one file, unpacks it
 * through AppDriverArchiveStream. It passes each extracted entry to the decorated writer under the
 * name the extractor supplies, not the archive's own name.
 */
package com.syrivel.android.updater.asset;

import android.content.Context;

import com.syrivel.android.common.archive.ArchivedEntryWriter;
import com.syrivel.repository.writer.StorageWriter;
import com.syrivel.repository.writer.StorageWriterDecorator;

import java.io.IOException;
import java.io.InputStream;

class AppDriverArchiveWriter implements StorageWriterDecorator, StorageWriter {

    private final Context context;
    private StorageWriter decoratedWriter;

    AppDriverArchiveWriter(StorageWriter decoratedWriter, Context context) {
        this.context = context;
        this.decoratedWriter = decoratedWriter;
    }

    @Override
    public void write(String entryName, InputStream archiveInputStream) throws IOException {
        AppDriverArchiveStream appDriverArchiveInputStream = new AppDriverArchiveStream(context, archiveInputStream);
        appDriverArchiveInputStream.writeEntries (
            new ArchivedEntryWriter() {
                @Override public void write(String entryName, InputStream entryStream) throws IOException {
                    // Reads the decoratedWriter field at call time, so a writer set later through
                    // decorate is the one used.
                    decoratedWriter.write(entryName,entryStream);
                }
            }
        );
    }

    @Override
    public StorageWriter decorate(StorageWriter decoratedWriter) {
        // Replaces the writer given to the constructor and returns this, so later writes go to the
        // new writer.
        this.decoratedWriter = decoratedWriter;
        return this;
    }
}
