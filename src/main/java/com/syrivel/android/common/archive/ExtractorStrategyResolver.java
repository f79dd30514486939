package com.syrivel.android.common.archive;

/**
 * The responsibility of an {@code ExtractorStrategyResolver} is to return the {@link ExtractorStrategy} that is to be applied to an entry.
 */
public interface ExtractorStrategyResolver {

    /**
     * Should not return null; the tar extractor calls the result at once.
     */
    ExtractorStrategy resolveStrategyForEntry(EntryDescriptor entry);

}
