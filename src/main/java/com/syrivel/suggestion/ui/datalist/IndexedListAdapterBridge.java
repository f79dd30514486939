/*
 * Extends ListAdapterBridge with section indexing by forwarding the three SectionIndexer calls to
 * the IndexedListAdapter it was built with. That adapter defers to its own indexer. For a position
 * the indexer cannot map, which raises ArrayIndexOutOfBoundsException, it reports section 0.
 */
package com.syrivel.suggestion.ui.datalist;

import android.content.Context;
import android.database.Cursor;
import android.widget.SectionIndexer;

/**
 * Special bridge {@link ListAdapter} implementations that maintains
 * {@link ListView} indexes
 * 
 */
public class IndexedListAdapterBridge extends ListAdapterBridge implements SectionIndexer {
	
	private final IndexedListAdapter adapter;

	public IndexedListAdapterBridge(Context context, Cursor cursor, IndexedListAdapter adapter) {
		super(context, cursor, adapter);
		this.adapter = adapter;
	}
	
	
	@Override
	public Object[] getSections() {
		return adapter.getSections();
	}

	@Override
	public int getPositionForSection(int section) {
		return adapter.getPositionForSection(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		return adapter.getSectionForPosition(position);
	}

}
