/*
 * Prefixes each file name with the locale through FileUtil.concatFileName, then passes it with the
 * unchanged stream to the wrapped writer. For example, locale "de_DE" and "splash.png" reach the
 * wrapped writer as those two joined into one path.
 */
package com.syrivel.android.updater.asset;

import com.syrivel.common.util.file.FileUtil;
import com.syrivel.repository.writer.StorageWriter;

import java.io.IOException;
import java.io.InputStream;

public class LocalizedAssetWriter implements StorageWriter {

    private final String locale;
    private final StorageWriter decoratedWriter;

    public LocalizedAssetWriter(String locale, StorageWriter decoratedWriter) {
        this.locale = locale;
        this.decoratedWriter = decoratedWriter;
    }

    @Override
    public void write(String fileName, InputStream valueStream) throws IOException {
        decoratedWriter.write(FileUtil.concatFileName(locale,fileName), valueStream);
    }
}
