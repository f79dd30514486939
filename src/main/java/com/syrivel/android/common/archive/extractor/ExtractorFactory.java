package com.syrivel.android.common.archive.extractor;

import com.syrivel.android.common.archive.ArchiveExtractor;

import java.io.InputStream;

public class ExtractorFactory {

    /**
     * Returns an extractor for a tar file, but not a gzipped one.
     */
    public ArchiveExtractor newTarExtractor(InputStream inputStream) {
        // The stream has to be plain tar; a gzipped stream is not unpacked here.
        return new TarExtractor(inputStream);
    }
    
}
