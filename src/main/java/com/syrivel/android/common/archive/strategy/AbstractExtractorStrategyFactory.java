/*
 * Builds ExtractorStrategy instances for archive entries. One is a plain strategy that hands each
 * entry to an ArchivedEntryWriter. The other is a gzip variant that wraps that plain strategy so
 * entries are decompressed before being written.
 */
package com.syrivel.android.common.archive.strategy;

import com.syrivel.android.common.archive.ArchivedEntryWriter;
import com.syrivel.android.common.archive.ExtractorStrategy;

public abstract class AbstractExtractorStrategyFactory {
    public ExtractorStrategy newSimpleFileExtractorStrategy(String outputDirectoryPath, ArchivedEntryWriter archivedEntryWriter) {
        return new SimpleFileExtractorStrategy(outputDirectoryPath, archivedEntryWriter);
    }

    public ExtractorStrategy newGZipFileExtractorStrategy(String outputDirectoryPath, ArchivedEntryWriter archivedEntryWriter) {
        // The gzip chain is built from the overridable factory methods, so a subclass that
        // overrides newSimpleFileExtractorStrategy or the decorator method also changes what this
        // returns.
        ExtractorStrategy simpleFileExtractorStrategy = newSimpleFileExtractorStrategy(outputDirectoryPath, archivedEntryWriter);
        return newGZipFileExtractorStrategyDecorator(simpleFileExtractorStrategy);
    }

    public ExtractorStrategy newGZipFileExtractorStrategyDecorator(ExtractorStrategy extractorStrategy) {
        return new GzipExtractorDecorator(extractorStrategy);
    }
}
