/*
 * Decorator that gunzips each entry: it wraps the raw entry stream in a GZIPInputStream, so the
 * wrapped strategy receives decompressed bytes.
 */
package com.syrivel.android.common.archive.strategy;

import com.syrivel.android.common.archive.EntryDescriptor;
import com.syrivel.android.common.archive.ExtractorStrategy;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

class GzipExtractorDecorator extends AbstractInputStreamExtractorStrategyDecorator {

    GzipExtractorDecorator(ExtractorStrategy decoratedStrategy) {
        super(decoratedStrategy);
    }

    @Override
    protected InputStream decorateInputStream(EntryDescriptor entryDescriptor, InputStream inputToDecorate) throws IOException {
        // The GZIPInputStream constructor reads the gzip header at once, so input that is not gzip
        // fails here with an IOException.
        return new GZIPInputStream(inputToDecorate);
    }
}
