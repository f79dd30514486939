/*
 * Contract for extracting an archive's entries with strategies chosen by the given resolver.
 */
package com.syrivel.android.common.archive;

import java.io.IOException;

public interface ArchiveExtractor {

    void extractEntries(ExtractorStrategyResolver extractorStrategyResolver) throws IOException;
    
}
