/*
 * Base for strategies that transform an entry's stream before passing it on. extractEntry wraps
 * the incoming stream with the subclass's decorateInputStream, then forwards the same descriptor
 * and the wrapped stream to the decorated strategy.
 */
package com.syrivel.android.common.archive.strategy;

import com.syrivel.android.common.archive.EntryDescriptor;
import com.syrivel.android.common.archive.ExtractorStrategy;

import java.io.IOException;
import java.io.InputStream;

public abstract class AbstractInputStreamExtractorStrategyDecorator implements ExtractorStrategy {
    private ExtractorStrategy decoratedStrategy;

    public AbstractInputStreamExtractorStrategyDecorator(ExtractorStrategy decoratedStrategy) {
        this.decoratedStrategy = decoratedStrategy;
    }

    @Override
    public void extractEntry(EntryDescriptor entryDescriptor, InputStream entryInputStream) throws IOException {
        // Wrapping happens first, so an IOException from decorateInputStream stops the entry
        // before the decorated strategy sees it.
        InputStream zipInputStream = decorateInputStream(entryDescriptor, entryInputStream);
        decoratedStrategy.extractEntry(entryDescriptor, zipInputStream);
    }

    protected abstract InputStream decorateInputStream(EntryDescriptor entryDescriptor, InputStream inputToDecorate) throws IOException;
}
