/*
 * Builds the extractor chain for template entries: the base factory's gzip decorator on the
 * outside, then the template rewrite, then the plain file write to destinationPath.
 */
package com.syrivel.atouch.infrastructure.android.update;

import com.syrivel.android.common.archive.ArchivedEntryWriter;
import com.syrivel.android.common.archive.ExtractorStrategy;
import com.syrivel.android.common.archive.strategy.AbstractExtractorStrategyFactory;

public class AppDriverElementExtractionStrategyFactory extends AbstractExtractorStrategyFactory {

    public ExtractorStrategy newTemplateExtractorStrategy(final String destinationPath, final String mdpiIconPath ,final String templateDestinationPath, final ArchivedEntryWriter writer) {

        final ExtractorStrategy simpleExtractorStrategy = newSimpleFileExtractorStrategy(destinationPath, writer);
        // The rewrite gets the icon path and the template destination, which can differ from the
        // folder the file is written to.
        final ExtractorStrategy templateExtractorStrategy = new TemplateExtractorStrategy(simpleExtractorStrategy, mdpiIconPath, templateDestinationPath);

        return newGZipFileExtractorStrategyDecorator(templateExtractorStrategy);
    }

}
