/*
 * Base row adapter for exhibitor suggestions; it passes the list_suggested_exhibitor layout to its
 * parent class. It looks up each row's views once into a holder, then fills them on every bind
 * from the cursor's name, booth, exhibitHall and FLAG_4 columns. The holder's frame and
 * exhibitHall views are also the ones the exhibitor style recolors.
 */
package com.syrivel.suggestion.ui.datalist.exhibitor;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrivel.common.util.StringUtil;
import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;
import com.syrivel.suggestion.R;
import com.syrivel.suggestion.ui.datalist.AbstractEntityListAdapter;
import com.syrivel.suggestion.ui.datalist.AbstractSuggestionHolder;
import com.syrivel.util.ViewUtil;

class ExhibitorListAdapter extends AbstractEntityListAdapter<ExhibitorListAdapter.ExhibitorSuggestionHolder> {

    ExhibitorListAdapter(Context context) {
        super(context, R.layout.list_suggested_exhibitor);
    }

    @Override
    protected Object newHolder (View V, Cursor cursor) {
        ExhibitorSuggestionHolder holder = new ExhibitorSuggestionHolder();
        holder.frame = (LinearLayout) V.findViewById(R.id.datalist_item_frame);
        holder.name = (TextView) V.findViewById(R.id.db_name);
        holder.boothNumber = (TextView) V.findViewById(R.id.db_booth);
        holder.exhibitHall = (TextView) V.findViewById(R.id.db_exhibithall);
        holder.flag4 = (ImageView) V.findViewById(R.id.db_flag_4);
        holder.boothLocateImage = (ImageView) V.findViewById(R.id.booth_locate_image);
        return holder;
    }

    @Override
    protected void bindHolder(Context context, ExhibitorSuggestionHolder holder, Cursor cursor) {
        holder.name.setText(SQLiteQueryUtils.getStringFromFieldName(cursor, "name"));
        String boothNumber = SQLiteQueryUtils.getStringFromFieldName(cursor, "booth");
        // The locate image is shown only for rows with a booth. A recycled row without a
        // booth has its booth text cleared and its image hidden.
        if (StringUtil.isNotNullAndNotEmpty(boothNumber)) {
            holder.boothNumber.setText(boothNumber);
            holder.boothLocateImage.setVisibility(View.VISIBLE);
        } else {
            holder.boothNumber.setText("");
            holder.boothLocateImage.setVisibility(View.GONE);
        }
        holder.exhibitHall.setText(SQLiteQueryUtils.getStringFromFieldName(cursor, "exhibitHall"));
        // FLAG_4's visibility comes from ViewUtil.displayFlag and is set on every bind, so a
        // recycled row does not keep the previous row's state.
        holder.flag4.setVisibility(ViewUtil.displayFlag(cursor, "FLAG_4"));
    }

    /**
     * The holder fields are public so the style class in another file can set the frame background
     * and the hall text color.
     */
    class ExhibitorSuggestionHolder extends AbstractSuggestionHolder {

        public LinearLayout frame;

        public TextView name;

        public TextView boothNumber;

        public TextView exhibitHall;

        public ImageView boothLocateImage;

        public ImageView flag4;

    }

}
