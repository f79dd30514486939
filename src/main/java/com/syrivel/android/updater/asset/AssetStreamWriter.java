/*
 * Routes each written entry by its name: AppDriver archives go to an unpacking writer, splash
 * screens go to a locale-prefixing writer, and every other entry goes straight to the wrapped
 * writer. decorate must be called before write, because the wrapped writer is set only there.
 */
package com.syrivel.android.updater.asset;

import com.syrivel.repository.writer.StorageWriter;
import com.syrivel.repository.writer.StorageWriterDecorator;

import java.io.IOException;
import java.io.InputStream;

class AssetStreamWriter implements StorageWriterDecorator, StorageWriter {

    private StorageWriter decoratedWriter;
    private final AssetWriterFactory assetWriterFactory;

    AssetStreamWriter(AssetWriterFactory assetWriterFactory) {
        this.assetWriterFactory = assetWriterFactory;
    }

    @Override
    public void write(String entryName, InputStream inputStream) throws IOException {

        // Tested before the splash pattern, so a name such as "fr_FR.AppDriver.xml.tar" takes this
        // branch even if it also matched the other pattern.
        if (AssetFileNamePattern.APPDRIVER_ARCHIVE_PATTERN.matches(entryName)) {
            assetWriterFactory.newAppDriverArchiveWriter(decoratedWriter).write(entryName, inputStream);
        } else if (AssetFileNamePattern.SPLASHCREENS_PATTERN.matches(entryName)) {
            // New wrappers are built on each write, so they use the locale current at that moment.
            assetWriterFactory.newLocalizedWriter(decoratedWriter).write(entryName, inputStream);
        } else {
            decoratedWriter.write(entryName, inputStream);
        }
    }

    @Override
    public StorageWriter decorate(StorageWriter decoratedWriter) {
        this.decoratedWriter = decoratedWriter;
        return this;
    }
}
