/*
 * Base binder for plain title-only rows. newView inflates the basic layout and tags it with a
 * DataHolder. bindView later fetches that tag and sets the title from the cursor's title column.
 * The list's rows are indexed alphabetically by title. It registers no events, and its style hooks
 * do nothing, so subclasses such as the date binder only override binding.
 */
package com.syrivel.infrastructure.android.view.data.binder;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.atouch.infrastructure.android.image.ImageResourceLoader;
import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;
import com.syrivel.infrastructure.android.utils.dataindexer.ICursorSectionIndexer;
import com.syrivel.infrastructure.android.utils.dataindexer.SectionIndexerFactory;
import com.syrivel.infrastructure.android.view.data.DataListView;
import com.syrivel.infrastructure.android.view.data.event.DataListViewEventRegister;

public class DefaultDataListBinder implements IDataListItemBinder {

	private static int RES_ID = R.layout.datatype_layout_basic;
	
	@Override
	public void bindView(LayoutInflater inflater, View view, Context context, Cursor cursor, DataListView dataListView, ImageResourceLoader imageResourceLoader) {
		// This works only on views made by this class's newView, because the tag must be a
		// DataHolder.
		final DataHolder holder = (DataHolder) view.getTag();
		holder.title.setText(SQLiteQueryUtils.getStringFromFieldName(cursor, "title"));
	}
	
	@Override
	public View newView(LayoutInflater inflater, Context context, Cursor cursor, ViewGroup parent) {
		View view = inflater.inflate(RES_ID, null);

		final DataHolder holder = new DataHolder();
		holder.title = (TextView) view.findViewById(R.id.db_title);
		view.setTag(holder);
		
		return view;
	}
	
	/**
	 * This is protected so that subclasses can cast the tag and reach the title view.
	 */
	protected static class DataHolder {
		TextView title;
	}


	@Override
	public void register(DataListViewEventRegister eventRegister) {
		// not implemented
	}

	@Override
	public void onItemLongClick(DataListView listView, View item, String listOwner, String position) {
		// not implemented
	}

	@Override
	public ICursorSectionIndexer getIndexer(Context context, Cursor cursor) {
		// Sections come from the first letters of the title column; a missing column gives an
		// index of -1.
		return SectionIndexerFactory.createAlphabetIndexer(cursor, cursor.getColumnIndex("title"));
	}

	@Override
	public void applyFeaturedLayoutStyle(View item) {
	}

	@Override
	public void applyStandardLayoutStyle(View item) {
	}

}
