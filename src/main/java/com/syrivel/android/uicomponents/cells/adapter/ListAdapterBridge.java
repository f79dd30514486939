/*
 * CursorAdapter subclass whose newView and bindView forward to a DataListAdapter, so decorator
 * chains built on that interface can back a standard list view.
 */
package com.syrivel.android.uicomponents.cells.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ListAdapter;

import com.syrivel.atouch.infrastructure.view.datalist.DataListAdapter;

/**
 * Wraps a {@code DataListAdapter} in a {@code ListAdapter}.
 */
class ListAdapterBridge extends CursorAdapter implements ListAdapter {

    private final DataListAdapter adapter;

    public ListAdapterBridge(Context context, Cursor c, DataListAdapter adapter) {
        // Passing false turns off automatic requery, so this adapter does not reload the cursor on
        // its own when its content changes.
        super(context, c, false);
        this.adapter = adapter;
    }

    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        return adapter.newView(context, cursor, viewGroup);
    }

    public void bindView(View view, Context context, Cursor cursor) {
        adapter.bindView(view, context, cursor);
    }
}
