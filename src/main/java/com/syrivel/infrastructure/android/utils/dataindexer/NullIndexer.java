/*
 * Answers every query with an empty section array or position 0, and ignores cursor changes.
 */
package com.syrivel.infrastructure.android.utils.dataindexer;

import android.database.Cursor;

/**
 * Indexer without sections, for lists that are not indexed.
 */
public class NullIndexer implements ICursorSectionIndexer {

	/**
	 * One shared empty array, so getSections allocates nothing per call.
	 */
	private static final Object[] NO_SECTIONS = new Object[0];

	@Override
	public Object[] getSections() {
		return NO_SECTIONS;
	}

	@Override
	public int getPositionForSection(int section) {
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public void setCursor(Cursor cursor) {
	}
}
