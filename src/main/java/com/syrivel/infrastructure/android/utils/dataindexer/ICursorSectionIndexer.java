/*
 * Adds setCursor to the platform SectionIndexer, so one indexer instance can follow a list whose
 * cursor is replaced.
 */
package com.syrivel.infrastructure.android.utils.dataindexer;

import android.database.Cursor;
import android.widget.SectionIndexer;

/**
 * Section indexer over the rows of a cursor; the cursor can be replaced.
 */
public interface ICursorSectionIndexer extends SectionIndexer {

	void setCursor(Cursor cursor);
}
