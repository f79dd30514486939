/*
 * Builds the writers that AssetStreamWriter delegates to, reading the user's locale each time a
 * writer is made.
 */
package com.syrivel.android.updater.asset;

import android.content.Context;

import com.syrivel.atouch.infrastructure.android.locale.LocaleService;
import com.syrivel.repository.writer.RepositoryWriterFactory;
import com.syrivel.repository.writer.StorageWriter;

class AssetWriterFactory extends RepositoryWriterFactory {

    private final Context context;

    AssetWriterFactory(Context context) {
        this.context = context;
    }

    public StorageWriter newAppDriverArchiveWriter(StorageWriter decoratedWriter) {
        // Unpacked archive entries pass through a localized writer, so their names gain the locale
        // prefix before reaching the decorated writer.
        return new AppDriverArchiveWriter(newLocalizedWriter(decoratedWriter), context);
    }

    public StorageWriter newLocalizedWriter(StorageWriter decoratedWriter) {
        String locale = LocaleService.getUserCurrentLocaleAsString(context);
        return new LocalizedAssetWriter(locale, decoratedWriter);
    }

}
