/*
 * Sets the contract each list item binder follows for a DataListView. newView creates a row view,
 * bindView fills it from the current cursor row, register subscribes to list events, getIndexer
 * builds the section index, and the two style hooks restyle a row as featured or standard.
 */
package com.syrivel.infrastructure.android.view.data.binder;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrivel.atouch.infrastructure.android.image.ImageResourceLoader;
import com.syrivel.infrastructure.android.utils.dataindexer.ICursorSectionIndexer;
import com.syrivel.infrastructure.android.view.data.DataListView;
import com.syrivel.infrastructure.android.view.data.event.DataListViewEventRegister;

public interface IDataListItemBinder {

	/**
	 * Implementations shown here fetch the holder tag that their own newView attached, so the view
	 * passed in must come from that same binder.
	 */
	void bindView(LayoutInflater inflater, View view, Context context, Cursor cursor, DataListView dataListView, ImageResourceLoader imageLoader);

	View newView(LayoutInflater inflater, Context context, Cursor cursor, ViewGroup parent);

	void register(DataListViewEventRegister eventRegister);
	
	void onItemLongClick(DataListView listView, View item, String listOwner, String position);

	ICursorSectionIndexer getIndexer(Context context, Cursor cursor);
	
	/**
	 * Apply the layout style for selected item
	 */
	void applyFeaturedLayoutStyle(View item);

	/**
	 * Apply the default layout style.
	 */
	void applyStandardLayoutStyle(View item);
}
