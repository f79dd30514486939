/*
 * Contract that splits a data list row into creating a view and filling it from the cursor's
 * current row, so that a view can be refilled.
 */
package com.syrivel.atouch.infrastructure.view.datalist;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

/**
 * Creates and fills the row views of a data list from the cursor's current row.
 */
public interface DataListAdapter {
    View newView(Context context, Cursor cursor, ViewGroup parent);

    void bindView(View view, Context context, Cursor cursor);
}
