/*
 * Maps archive entry extensions to extraction strategies and returns a resolver over them. Page,
 * tutorial, menu and actionMenu entries are copied as plain files into the staging folder.
 * Template entries are gzip-wrapped, rewritten with the mdpi icon path and the release folder
 * path, then written to staging. CSS entries go through the factory's gzip file strategy. Every
 * strategy shares the one writer given to the constructor.
 */
package com.syrivel.atouch.infrastructure.android.update;

import com.syrivel.android.common.archive.ArchivedEntryWriter;
import com.syrivel.android.common.archive.ExtractorStrategy;
import com.syrivel.android.common.archive.ExtractorStrategyResolver;
import com.syrivel.android.common.archive.condition.ExtractorStrategySelectionCondition;
import com.syrivel.android.common.archive.condition.ExtractorStrategySelectionConditionFactory;
import com.syrivel.android.common.archive.resolver.ExtractorStrategyIdentifierCollection;
import com.syrivel.android.common.archive.resolver.ExtractorStrategyResolverFactory;

/**
 * Construct the specific strategy for the runtime extraction.
 */
public class AppDriverExtractorStrategyBuilder {

    private ExtractorStrategySelectionConditionFactory strategySelectionConditionFactory = new ExtractorStrategySelectionConditionFactory();

    private final AppDriverElementExtractionStrategyFactory strategyFactory;

    private final ArchivedEntryWriter writer;

    public AppDriverExtractorStrategyBuilder(final AppDriverElementExtractionStrategyFactory strategyFactory, final ArchivedEntryWriter writer) {
        this.strategyFactory = strategyFactory;
        this.writer = writer;
    }

    /**
     * All written files land in stagingFolderPath; releaseFolderPath is only passed to the
     * template rewrite as the path used inside template content.
     */
    public ExtractorStrategyResolver build(final String stagingFolderPath, final String mdpiIconPath, final String releaseFolderPath) {

        final ExtractorStrategyIdentifierCollection collection = new ExtractorStrategyIdentifierCollection();

        // Each call makes its own condition and its own simple strategy, so the four plain
        // extensions do not share a strategy instance.
        registerExtensionExtractorStrategy(collection, stagingFolderPath, "page");
        registerExtensionExtractorStrategy(collection, stagingFolderPath, "tutorial");
        registerExtensionExtractorStrategy(collection, stagingFolderPath, "menu");
        registerExtensionExtractorStrategy(collection, stagingFolderPath, "actionMenu");
        // The template strategy gets the release folder as its template destination, while the
        // file itself is still written to staging.
        registerTemplateExtractorStrategy(collection, stagingFolderPath, mdpiIconPath, releaseFolderPath);
        // CSS uses the gzip file strategy directly, without the template rewrite.
        registerCSSExtractorStrategy(collection, stagingFolderPath);

        return new ExtractorStrategyResolverFactory().newResolver(collection);
    }

    /**
     * The local names say "page" but serve every plain extension passed in: a file-extension
     * condition paired with a simple copy to destinationPath.
     */
    private void registerExtensionExtractorStrategy(final ExtractorStrategyIdentifierCollection collection, final String destinationPath, final String extension) {
        final ExtractorStrategySelectionCondition pageCondition = strategySelectionConditionFactory.newFileExtensionMatchCondition(extension);
        final ExtractorStrategy pageExtractorStrategy = strategyFactory.newSimpleFileExtractorStrategy(destinationPath, writer);
        collection.registerExtractorStrategy(pageCondition, pageExtractorStrategy);
    }

    /**
     * Keeps writing to the staging destination and passing the release path through to the rewrite
     * separate.
     */
    private void registerTemplateExtractorStrategy(final ExtractorStrategyIdentifierCollection collection, final String destinationPath,  final String mdpiIconPath, final String templateDestinationPath) {
        final ExtractorStrategySelectionCondition templateCondition = strategySelectionConditionFactory.newFileExtensionMatchCondition("template");
        final ExtractorStrategy templateExtractorStrategy = strategyFactory.newTemplateExtractorStrategy(destinationPath, mdpiIconPath, templateDestinationPath, writer);
        collection.registerExtractorStrategy(templateCondition, templateExtractorStrategy);
    }

    private void registerCSSExtractorStrategy(final ExtractorStrategyIdentifierCollection collection, final String destinationPath) {
        final ExtractorStrategySelectionCondition cssCondition = strategySelectionConditionFactory.newFileExtensionMatchCondition("css");
        final ExtractorStrategy cssExtractorStrategy = strategyFactory.newGZipFileExtractorStrategy(destinationPath, writer);
        collection.registerExtractorStrategy(cssCondition, cssExtractorStrategy);
    }
}
