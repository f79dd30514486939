/*
 * Builds exhibitor list rows from a cursor. newHolder stores the row's child views in an
 * ExhibitorEntityHolder. bindHolder fills the name, the hall and the booth from the current row,
 * and shows or hides the booth's locate image. The frame background and the hall text color are
 * left to the style that the factory applies.
 */
package com.syrivel.android.uicomponents.cells.ui.exhibitor;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrivel.android.uicomponents.R;
import com.syrivel.android.uicomponents.cells.adapter.AbstractEntityListAdapter;
import com.syrivel.common.util.StringUtil;
import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;

class ExhibitorListAdapter extends AbstractEntityListAdapter<ExhibitorEntityHolder> {

    ExhibitorListAdapter(Context context) {
        super(context, R.layout.exhibitor_list_component);
    }

    /**
     * The frame view is looked up here but never set in bindHolder;
     * ExhibitorAdapterStyle.applyStyle needs it, and that style casts its argument to this holder
     * type.
     */
    @Override
    protected Object newHolder(View view,Cursor cursor) {

        ExhibitorEntityHolder holder = new ExhibitorEntityHolder();
        holder.frame = (LinearLayout) view.findViewById(R.id.datalist_item_frame);
        holder.title = (TextView) view.findViewById(R.id.db_name);
        holder.boothNumber = (TextView) view.findViewById(R.id.db_booth);
        holder.boothLocateImage = (ImageView) view.findViewById(R.id.booth_locate_image);
        holder.exhibitHall = (TextView) view.findViewById(R.id.db_exhibithall);

        return holder;
    }

    /**
     * The booth is read first because its value decides both the booth text and whether the locate
     * image is shown.
     */
    @Override
    protected void bindHolder(Context context, ExhibitorEntityHolder holder, Cursor cursor) {
        String boothNumber = SQLiteQueryUtils.getStringFromFieldName(cursor, "booth");
        // Booth text and the locate image show only for a non-null, non-empty booth; a recycled
        // row of an exhibitor without one has them cleared.
        if ( StringUtil.isNotNullAndNotEmpty(boothNumber)) {
            holder.boothNumber.setText(boothNumber);
            holder.boothLocateImage.setVisibility(View.VISIBLE);
        } else {
            holder.boothNumber.setText("");
            holder.boothLocateImage.setVisibility(View.GONE);
        }
        // The name and hall are set on every bind, whether or not a booth was found.
        holder.title.setText(SQLiteQueryUtils.getStringFromFieldName(cursor, "name"));
        holder.exhibitHall.setText(SQLiteQueryUtils.getStringFromFieldName(cursor, "exhibitHall"));
    }

}
