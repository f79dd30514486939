/*
 * Matches archive entries whose file name has the configured extension. Both the name and the
 * extension are lowercased before FileUtil.hasExtension is called, so for example an entry named
 * PAGE.XML matches an extension given as xml.
 */
package com.syrivel.android.common.archive.condition;

import com.syrivel.android.common.archive.EntryDescriptor;
import com.syrivel.common.util.file.FileUtil;

class PathExtensionStrategySelectionCondition implements ExtractorStrategySelectionCondition {

	private String fileExtension;

	PathExtensionStrategySelectionCondition(String fileExtension) {
		this.fileExtension = fileExtension;
	}

	@Override
	public boolean canHandle(EntryDescriptor entityDescriptor) {
		return FileUtil.hasExtension(entityDescriptor.getFileName().toLowerCase(), fileExtension.toLowerCase());
	}

}
