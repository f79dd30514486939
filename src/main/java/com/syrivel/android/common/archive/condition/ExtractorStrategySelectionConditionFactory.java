/*
 * Creates selection conditions. The extension condition matches entry file names against the given
 * extension, ignoring case.
 */
package com.syrivel.android.common.archive.condition;

public class ExtractorStrategySelectionConditionFactory {

	public ExtractorStrategySelectionCondition newFileExtensionMatchCondition(String fileExtension) {
		return new PathExtensionStrategySelectionCondition(fileExtension);
	}

}
