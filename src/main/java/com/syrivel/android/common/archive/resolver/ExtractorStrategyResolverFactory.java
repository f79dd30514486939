/*
 * Creates a resolver that walks the given collection in registration order and returns the first
 * matching strategy, or ExtractorStrategy.NULL, which does nothing, when no condition matches.
 */
package com.syrivel.android.common.archive.resolver;

import com.syrivel.android.common.archive.ExtractorStrategyResolver;

public class ExtractorStrategyResolverFactory {

    public ExtractorStrategyResolver newResolver(ExtractorStrategyIdentifierCollection conditions) {
        return new ConditionalExtractorStrategyResolver(conditions);
    }
}
