package com.syrivel.infrastructure.android.utils.dataindexer;

import android.database.Cursor;

/**
 * Simple alphabet indexer.
 * 
 * Based on android.widget.AlphabetIndexer
 * 
 */
public class AlphabetIndexer extends android.widget.AlphabetIndexer implements ICursorSectionIndexer {

	/**
	 * 
	 * @param cursor
	 *            the cursor containing the data set
	 * @param sortedColumnIndex
	 *            the column number in the cursor that is used for the sorting
	 * @param alphabet
	 *            string containing the alphabet,
	 */
	public AlphabetIndexer(Cursor cursor, int sortedColumnIndex, CharSequence alphabet) {
		// The alphabet defines the sections, so only letters passed here appear in the index.
		super(cursor, sortedColumnIndex, alphabet);
	}
}
