/*
 * Decorator that shows or hides four flag icons per row, based on the cursor's FLAG_1 to FLAG_4
 * columns. newView looks the icons up once in the inner adapter's view and wraps the inner holder.
 * bindView sets each icon's visibility and then lets the inner adapter bind with its own holder.
 */
package com.syrivel.android.uicomponents.cells.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syrivel.android.uicomponents.R;
import com.syrivel.android.uicomponents.cells.util.ViewUtil;
import com.syrivel.atouch.infrastructure.view.datalist.DataListAdapter;

class FlaggedListAdapter implements DataListAdapter {
    private final DataListAdapter decoratedAdapter;

    FlaggedListAdapter(DataListAdapter decoratedAdapter) {
        this.decoratedAdapter = decoratedAdapter;
    }

    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        View view = decoratedAdapter.newView(context, cursor, viewGroup);
        FlaggedEntityHolder holder = new FlaggedEntityHolder(view.getTag());
        // The layout inflated by the inner adapter must contain all four flag ids; otherwise a
        // lookup gives null and bindView throws on that icon.
        holder.flag1 = (ImageView) view.findViewById(R.id.db_flag_1);
        holder.flag2 = (ImageView) view.findViewById(R.id.db_flag_2);
        holder.flag3 = (ImageView) view.findViewById(R.id.db_flag_3);
        holder.flag4 = (ImageView) view.findViewById(R.id.db_flag_4);
        view.setTag(holder);
        return view;
    }

    public void bindView(View view, Context context, Cursor cursor) {
        FlaggedEntityHolder holder = (FlaggedEntityHolder) view.getTag();
        holder.flag1.setVisibility(ViewUtil.displayFlag(cursor, "FLAG_1"));
        holder.flag2.setVisibility(ViewUtil.displayFlag(cursor, "FLAG_2"));
        holder.flag3.setVisibility(ViewUtil.displayFlag(cursor, "FLAG_3"));
        holder.flag4.setVisibility(ViewUtil.displayFlag(cursor, "FLAG_4"));
        // Swapping the tag lets the inner adapter cast its own holder. Restoring it afterwards
        // keeps this holder in place for the next bind of a recycled view.
        view.setTag(holder.decoratedHolder);
        decoratedAdapter.bindView(view, context, cursor);
        view.setTag(holder);
    }

    private class FlaggedEntityHolder {
        private final Object decoratedHolder;
        public ImageView flag1;
        public ImageView flag2;
        public ImageView flag3;
        public ImageView flag4;

        private FlaggedEntityHolder(Object decoratedHolder) {
            this.decoratedHolder = decoratedHolder;
        }
    }
}
