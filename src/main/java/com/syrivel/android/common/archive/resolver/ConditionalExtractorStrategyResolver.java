package com.syrivel.android.common.archive.resolver;

import android.util.Pair;

import com.syrivel.android.common.archive.EntryDescriptor;
import com.syrivel.android.common.archive.ExtractorStrategy;
import com.syrivel.android.common.archive.ExtractorStrategyResolver;
import com.syrivel.android.common.archive.condition.ExtractorStrategySelectionCondition;

/**
 * Resolves {@code ExtractorStrategy}s based on {@code ExtractorStrategySelectionCondition}s.
 * </p>
 * This resolver checks {@code ExtractorStrategy}s in order of registration.<br/>
 * Therefore, if multiple {@code ExtractorStrategySelectionCondition}s can be satisfied by the same entry, 
 * only the first one registered will be applied.
 */
class ConditionalExtractorStrategyResolver implements ExtractorStrategyResolver {

	private ExtractorStrategyIdentifierCollection extractorStrategyIdentifierCollection;

	ConditionalExtractorStrategyResolver(ExtractorStrategyIdentifierCollection extractorStrategyIdentifierCollection) {
		this.extractorStrategyIdentifierCollection = extractorStrategyIdentifierCollection;
	}

	@Override
	public ExtractorStrategy resolveStrategyForEntry(EntryDescriptor entry) {
		// The first condition that matches, in order of registration, decides the strategy.
		for (Pair<ExtractorStrategySelectionCondition, ExtractorStrategy> extractorStrategySelectionConditionExtractorStrategyPair : extractorStrategyIdentifierCollection) {
			ExtractorStrategySelectionCondition extractorStrategySelectionCondition = extractorStrategySelectionConditionExtractorStrategyPair.first;
			if (extractorStrategySelectionCondition.canHandle(entry))
				return extractorStrategySelectionConditionExtractorStrategyPair.second;
		}
		// An entry no condition matches is skipped rather than rejected.
		return ExtractorStrategy.NULL;
	}
}
