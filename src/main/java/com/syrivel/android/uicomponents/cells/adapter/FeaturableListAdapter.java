/*
 * Decorator that styles each row as featured or standard, based on the cursor's featured column,
 * before letting the inner adapter bind. It adds no holder of its own, so views and tags pass
 * through unchanged.
 */
package com.syrivel.android.uicomponents.cells.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.syrivel.atouch.infrastructure.view.datalist.DataListAdapter;
import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;

class FeaturableListAdapter implements DataListAdapter {
    private final DataListAdapter decoratedAdapter;
    private final ListAdapterStyle featuredStyle;
    private final ListAdapterStyle standardStyle;

    public FeaturableListAdapter(ListAdapterStyle featured, ListAdapterStyle standard, DataListAdapter decoratedAdapter) {
        this.featuredStyle = featured;
        this.standardStyle = standard;
        this.decoratedAdapter = decoratedAdapter;
    }

    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        return decoratedAdapter.newView(context, cursor, viewGroup);
    }

    public void bindView(View view, Context context, Cursor cursor) {
        // The style receives whatever holder is in the tag at this point. Because this decorator
        // does not wrap the holder, that is the holder of the adapter directly below it.
        Object holder = view.getTag();
        if (SQLiteQueryUtils.getBoolean(cursor, "featured")) {
            featuredStyle.applyStyle(holder);
        } else {
            standardStyle.applyStyle(holder);
        }
        decoratedAdapter.bindView(view, context, cursor);
    }
}
