package com.syrivel.android.common.archive.extractor;

import com.syrivel.android.common.archive.ArchiveExtractor;
import com.syrivel.android.common.archive.ExtractorStrategy;
import com.syrivel.android.common.archive.ExtractorStrategyResolver;
import com.syrivel.common.io.IOUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;

/**
 * Reads the entries of a tar stream and hands each one to the strategy chosen for it.
 */
class TarExtractor implements ArchiveExtractor {

    /**
     * Owned by the extractor once handed over, because extractEntries closes it.
     */
    private InputStream tarFile;

    public TarExtractor(InputStream tarFile) {
        this.tarFile = tarFile;
    }

    /**
     * Passes every entry to the strategy the resolver returns for it.
     * The stream is closed when all entries have been read or on failure.
     *
     * @param extractorStrategyResolver A resolver providing custom delegation for entries.
     * @throws java.io.IOException Thrown if the tar stream could not be read.
     */
    public void extractEntries(ExtractorStrategyResolver extractorStrategyResolver) throws IOException {
        TarArchiveInputStream tarArchiveInputStream = null;
        try {
            tarArchiveInputStream = new TarArchiveInputStream(new BufferedInputStream(tarFile));
            // A single descriptor is reused for every entry, so strategies must not keep it after
            // extractEntry returns.
            TarEntryDescriptor currentEntryDescriptor = new TarEntryDescriptor();

            while (true) {
                ArchiveEntry entry = tarArchiveInputStream.getNextEntry();
                if (entry == null) {
                    break;
                }
                currentEntryDescriptor.setEntry(entry);
                // The strategy is chosen again for each entry, so entries in one archive can be
                // handled differently.
                ExtractorStrategy extractorStrategy = extractorStrategyResolver.resolveStrategyForEntry(currentEntryDescriptor);
                // The strategy reads this entry's data from the shared archive stream;
                // getNextEntry skips whatever it leaves unread, and the stream must stay open.
                extractorStrategy.extractEntry(currentEntryDescriptor, tarArchiveInputStream);
            }
        } finally {
            // Runs whether reading ends normally or a strategy throws, which also closes the
            // caller's stream.
            IOUtils.closeQuietly(tarArchiveInputStream);
        }
    }
}
