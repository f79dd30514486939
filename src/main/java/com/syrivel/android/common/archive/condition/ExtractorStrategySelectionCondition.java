/*
 * Predicate deciding whether an archive entry goes to the strategy paired with it.
 */
package com.syrivel.android.common.archive.condition;

import com.syrivel.android.common.archive.EntryDescriptor;

public interface ExtractorStrategySelectionCondition {

	boolean canHandle(EntryDescriptor entityDescriptor);
}
