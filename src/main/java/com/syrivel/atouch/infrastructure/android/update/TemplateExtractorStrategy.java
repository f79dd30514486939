/*
 * Template rewrite step in an extraction chain: it reads the whole entry as a string and passes it
 * through AppDriverTemplateService with the icon path and destination path. The rewritten text is
 * handed to the wrapped strategy as a new in-memory stream.
 */
package com.syrivel.atouch.infrastructure.android.update;

import com.syrivel.android.common.archive.EntryDescriptor;
import com.syrivel.android.common.archive.ExtractorStrategy;
import com.syrivel.android.common.archive.strategy.AbstractInputStreamExtractorStrategyDecorator;
import com.syrivel.android.core.service.assets.AppDriverTemplateService;
import com.syrivel.common.io.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class TemplateExtractorStrategy extends AbstractInputStreamExtractorStrategyDecorator {

    private String mdpiIconPath;

    private final String destinationPath;

    /**
     * Package-private, so the factory in this package builds it with the strategy it wraps.
     */
    TemplateExtractorStrategy(ExtractorStrategy decoratedStrategy, String mdpiIconPath, String destinationPath) {
        super(decoratedStrategy);
        this.mdpiIconPath = mdpiIconPath;
        this.destinationPath = destinationPath;
    }

    @Override
    protected InputStream decorateInputStream(EntryDescriptor entryDescriptor, InputStream inputToDecorate) throws IOException {

        // The whole entry is held in memory, so memory use grows with the size of the template.
        String input = IOUtils.inputStreamToString(inputToDecorate);

        String updatedOutput = AppDriverTemplateService.extractTemplateContent(input, mdpiIconPath, destinationPath);

        // getBytes without an argument encodes with the platform default charset.
        return new ByteArrayInputStream(updatedOutput.getBytes());
    }
}
