/*
 * Unpacks an AppDriver tar archive stream into separate entries. The constructor resolves three
 * target paths from the context: the download folder, the mdpi icon path resource and the
 * localized release root. writeEntries builds an extraction strategy resolver from those paths
 * around the given ArchivedEntryWriter, opens a tar extractor over the stream and lets it process
 * the entries through that resolver.
 */
package com.syrivel.android.updater.asset;

import android.content.Context;

import com.syrivel.android.common.archive.ArchiveExtractor;
import com.syrivel.android.common.archive.ArchivedEntryWriter;
import com.syrivel.android.common.archive.ExtractorStrategyResolver;
import com.syrivel.android.common.archive.extractor.ExtractorFactory;
import com.syrivel.android.core.utils.file.FileUtils;
import com.syrivel.android.updater.R;
import com.syrivel.atouch.infrastructure.android.update.AppDriverElementExtractionStrategyFactory;
import com.syrivel.atouch.infrastructure.android.update.AppDriverExtractorStrategyBuilder;

import java.io.IOException;
import java.io.InputStream;

class AppDriverArchiveStream {

    private final InputStream archiveInputStream;
    private final String releaseFolderPath;
    private final String downloadFolderPath;
    private final String mdpiIconsPath;

    AppDriverArchiveStream(Context context, InputStream archiveInputStream) {
        this.downloadFolderPath = FileUtils.getDownloadFolderPath(context);
        this.mdpiIconsPath = context.getString(R.string.mdpi_icons_path);
        this.releaseFolderPath = FileUtils.getLocalizedReleaseRootPath(context);
        this.archiveInputStream = archiveInputStream;
    }

    /**
     * Uses the paths read once in the constructor; the archive stream is not closed here, so the
     * caller still owns it.
     */
    public void writeEntries(ArchivedEntryWriter archivedEntryWriter) throws IOException {
        AppDriverExtractorStrategyBuilder builder = new AppDriverExtractorStrategyBuilder(new AppDriverElementExtractionStrategyFactory(), archivedEntryWriter);
        ExtractorStrategyResolver resolver = builder.build(downloadFolderPath, mdpiIconsPath, releaseFolderPath);
        ExtractorFactory extractorFactory = new ExtractorFactory();
        ArchiveExtractor extractor = extractorFactory.newTarExtractor(archiveInputStream);
        extractor.extractEntries(resolver);
    }
}
