/*
 * Binds rows from a cursor's title column using the icon-and-title layout. newView inflates the
 * layout and tags it with this class's own DataHolder; bindView reads that tag back and sets the
 * title. Rows are indexed alphabetically by title. It registers no events, and its style hooks do
 * nothing.
 */
package com.syrivel.infrastructure.android.view.data.binder;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.atouch.infrastructure.android.image.ImageResourceLoader;
import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;
import com.syrivel.infrastructure.android.utils.dataindexer.ICursorSectionIndexer;
import com.syrivel.infrastructure.android.utils.dataindexer.SectionIndexerFactory;
import com.syrivel.infrastructure.android.view.data.DataListView;
import com.syrivel.infrastructure.android.view.data.event.DataListViewEventRegister;

public class IconTitleDataListBinder implements IDataListItemBinder {

	private static int RES_ID = R.layout.datatype_icon_title_layout;

	@Override
	public void bindView(LayoutInflater inflater, View view, Context context, Cursor cursor, DataListView dataListView, ImageResourceLoader imageResourceLoader) {
		// This casts to the DataHolder declared in this class, not the one in
		// DefaultDataListBinder, so only views from this binder's newView fit.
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
	 * This is a separate holder type from the one in DefaultDataListBinder, even though the two
	 * share a name.
	 */
	protected static class DataHolder {
		ImageView icon;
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
