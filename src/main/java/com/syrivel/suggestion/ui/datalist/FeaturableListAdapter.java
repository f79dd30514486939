/*
 * Decorator that chooses each row's background and style from the cursor's "featured" column, then
 * lets the wrapped adapter bind. A featured row gets the featured drawable and featuredStyle; any
 * other row gets the standard ones. newView and the view tag are left untouched, so the styles
 * receive whatever holder the inner adapters placed on the view.
 */
package com.syrivel.suggestion.ui.datalist;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.syrivel.atouch.infrastructure.view.datalist.DataListAdapter;
import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;
import com.syrivel.suggestion.R;

/**
 * Decorates a parent {@link DataListAdapter} to add featured stuff.
 * 
 */
class FeaturableListAdapter implements DataListAdapter {

	private final ListAdapterStyle featuredStyle;
	private final ListAdapterStyle standardStyle;
	private final DataListAdapter decoratedAdapter;

	public FeaturableListAdapter(ListAdapterStyle featuredStyle, ListAdapterStyle standardStyle, DataListAdapter decoratedAdapter) {
		this.featuredStyle = featuredStyle;
		this.standardStyle = standardStyle;
		this.decoratedAdapter = decoratedAdapter;
	}

	@Override
	public View newView(Context ctx, Cursor cursor, ViewGroup parent) {
		return decoratedAdapter.newView(ctx, cursor, parent);
	}

	@Override
	public void bindView(View v, Context ctx, Cursor c) {
		Object holder = v.getTag();

		// Read fresh on each bind, so a rebound row switches style whenever its featured value
		// changes.
		boolean featured = SQLiteQueryUtils.getBoolean(c, "featured");

		if (featured) {
			v.setBackgroundResource(R.drawable.data_list_featured_cell_background);
			featuredStyle.applyStyle(holder);
		} else {
			v.setBackgroundResource(R.drawable.data_list_cell_background);
			standardStyle.applyStyle(holder);
		}

		// Styling runs before the inner bind, so anything the inner adapter sets on the same
		// widgets overrides the style.
		decoratedAdapter.bindView(v, ctx, c);
	}
	
}
