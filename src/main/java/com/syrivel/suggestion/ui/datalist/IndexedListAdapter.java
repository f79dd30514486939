package com.syrivel.suggestion.ui.datalist;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import com.syrivel.atouch.infrastructure.view.datalist.DataListAdapter;

/**
 * {@link DataListAdapter} implementation maintaining list indexes
 * <p>
 * Decorates a parent {@link DataListAdapter} to add the index feature.
 */
class IndexedListAdapter implements DataListAdapter, SectionIndexer {

	private final DataListAdapter decoratedDataListAdapter;
	private final SectionIndexer sectionIndexer;

	IndexedListAdapter(DataListAdapter decoratedDataListAdapter, SectionIndexer sectionIndexer) {
		super();
		this.decoratedDataListAdapter = decoratedDataListAdapter;
		this.sectionIndexer = sectionIndexer;
	}

	/**
	 * simply pass the {@link #newView(Context, Cursor, ViewGroup)} hook to the
	 * basicListAdapter decorated.
	 */
	@Override
	public View newView(Context ctx, Cursor c, ViewGroup parent) {
		return decoratedDataListAdapter.newView(ctx, c, parent);
	}

	/**
	 * simply pass the {@link #bindView(View, Context, Cursor)} hook to the
	 * basicListAdapter decorated.
	 */
	@Override
	public void bindView(View v, Context ctx, Cursor c) {
		decoratedDataListAdapter.bindView(v, ctx, c);
	}
	
	
	/*indexer*/
	
	@Override
	public Object[] getSections() {
		return sectionIndexer.getSections();
	}

	@Override
	public int getPositionForSection(int section) {
		return sectionIndexer.getPositionForSection(section);
	}

	/**
	 * Falls back to section 0 when the indexer throws ArrayIndexOutOfBoundsException for a
	 * position outside its range, so the scroller does not crash.
	 */
	@Override
	public int getSectionForPosition(int position) {
		int sectionPosition;
		try {
			sectionPosition = sectionIndexer.getSectionForPosition(position);
		} catch (ArrayIndexOutOfBoundsException e) {
			sectionPosition = 0;
		}
		return sectionPosition;
	}
}
