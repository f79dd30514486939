/*
 * Keeps condition and strategy pairs in an ArrayList in the order they are registered, and
 * iteration returns them in that same order. The conditional resolver relies on this order,
 * returning the strategy of the first pair whose condition accepts an entry.
 */
package com.syrivel.android.common.archive.resolver;

import android.util.Pair;

import com.syrivel.android.common.archive.ExtractorStrategy;
import com.syrivel.android.common.archive.condition.ExtractorStrategySelectionCondition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A collection of {@code ExtractorStrategySelectionCondition}s and the corresponding {@code ExtractorStrategy}.
 *
 */
public class ExtractorStrategyIdentifierCollection implements Iterable<Pair<ExtractorStrategySelectionCondition, ExtractorStrategy>> {

	/**
	 * Duplicates are kept. A later pair only wins for an entry when no earlier condition accepts
	 * it.
	 */
	private List<Pair<ExtractorStrategySelectionCondition, ExtractorStrategy>> extractors = new ArrayList<Pair<ExtractorStrategySelectionCondition, ExtractorStrategy>>();

	public void registerExtractorStrategy(ExtractorStrategySelectionCondition selectionCondition, ExtractorStrategy strategy) {
		extractors.add(new Pair<ExtractorStrategySelectionCondition, ExtractorStrategy>(selectionCondition, strategy));
	}

	@Override
	public Iterator<Pair<ExtractorStrategySelectionCondition, ExtractorStrategy>> iterator() {
		// This is the list's own iterator, so calling remove on it removes the pair from the
		// collection.
		return extractors.iterator();
	}
}
