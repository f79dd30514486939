/*
 * Base for row adapters that inflate one layout per row and keep a holder built by the subclass in
 * the view's tag. newView inflates the layout and stores the holder once, and bindView reads the
 * holder back on every bind, so subclasses only fill views that already exist.
 */
package com.syrivel.android.uicomponents.cells.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrivel.atouch.infrastructure.view.datalist.DataListAdapter;

public abstract class AbstractEntityListAdapter<HolderType> implements DataListAdapter {
    private final LayoutInflater inflater;
    private final int layoutResId;

    protected AbstractEntityListAdapter(Context context, int layoutResId) {
        this.inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;
    }

    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        View view = inflater.inflate(layoutResId, null);
        view.setTag(newHolder(view, cursor));
        return view;
    }

    /**
     * The cast is unchecked, so newHolder must return a HolderType. bindHolder gets the view's own
     * context, not the context passed in.
     */
    @SuppressWarnings("unchecked")
    public void bindView(View view, Context context, Cursor cursor) {
        HolderType holder = (HolderType) view.getTag();
        bindHolder(view.getContext(), holder, cursor);
    }

    protected abstract Object newHolder(View view, Cursor cursor);

    protected abstract void bindHolder(Context context, HolderType element, Cursor cursor);

}
