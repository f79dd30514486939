package com.syrivel.suggestion.ui.datalist;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ListAdapter;

import com.syrivel.atouch.infrastructure.view.datalist.DataListAdapter;

/**
 * This Class acts as a Bridge to adapt a DataListAdapter
 * so it can be used as a ListAdapter
 */
class ListAdapterBridge extends CursorAdapter implements ListAdapter {
	private final DataListAdapter adapter;

	public ListAdapterBridge(Context context, Cursor c, DataListAdapter adapter) {
		// autoRequery is false, so the cursor is not requeried by this adapter when its content
		// changes; swapping or changing the cursor is left to the caller.
		super(context, c, false);
		this.adapter = adapter;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Creation and binding are both handed straight to the wrapped DataListAdapter, so all
		// per-row logic lives there.
		return adapter.newView(context, cursor, parent);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		adapter.bindView(view, context, cursor);
	}
}
