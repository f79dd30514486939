/*
 * Decorates another DataListAdapter to show a numbered target image in each row, gray for regular
 * rows and white for featured ones, chosen from the row's icon_index and featured columns. Like
 * the shortlist decorator, it stores the inner adapter's view tag in its own holder and swaps it
 * back in around the delegated bindView.
 */
package com.syrivel.suggestion.ui.datalist;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syrivel.atouch.infrastructure.view.datalist.DataListAdapter;
import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;
import com.syrivel.suggestion.R;

class SuggestedEntityListAdapter implements DataListAdapter {

    /**
     * The two arrays are indexed in parallel, so they must keep the same length and order.
     */
    private static final int[] REGULAR_TARGETS = { 
            R.drawable.suggestion_nearme1_gray,
            R.drawable.suggestion_nearme2_gray,
            R.drawable.suggestion_nearme3_gray,
            R.drawable.suggestion_nearme4_gray };

    private static final int[] FEATURED_TARGETS = { 
            R.drawable.suggestion_nearme1_white,
            R.drawable.suggestion_nearme2_white,
            R.drawable.suggestion_nearme3_white,
            R.drawable.suggestion_nearme4_white };

    private final DataListAdapter decoratedAdapter;

    public SuggestedEntityListAdapter(DataListAdapter decoratedAdapter) {
        this.decoratedAdapter = decoratedAdapter;
    }

    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View V = decoratedAdapter.newView(context, cursor, parent);
        SuggestedEntityHolder holder = new SuggestedEntityHolder(V.getTag());
        holder.image = (ImageView) V.findViewById(R.id.suggestion_target);
        V.setTag(holder);
        return V;
    }

    public void bindView(View view, Context context, Cursor cursor) {
        SuggestedEntityHolder holder = (SuggestedEntityHolder) view.getTag();

        boolean featured = SQLiteQueryUtils.getBoolean(cursor, "featured");
        int iconIndex = SQLiteQueryUtils.getInt(cursor, "icon_index");
        // Indexes past the end are clamped to the last image: icon_index 6 with featured true
        // gives FEATURED_TARGETS[3].
        if (iconIndex < REGULAR_TARGETS.length ) {
            holder.image.setImageResource(resolveTargetDrawableResId(featured, iconIndex));
        } else {
            holder.image.setImageResource(resolveTargetDrawableResId(featured, REGULAR_TARGETS.length - 1));
        }

        // re-assigning the tag for the decorated holder
        view.setTag(holder.decoratedHolder);

        // The tag swap around this call lets the inner adapter find its own holder, and the
        // restore keeps our cast in the next bindView working.
        decoratedAdapter.bindView(view, context, cursor);

        // re-re-assigning the tag for our holder
        view.setTag(holder);
    }
    
    /**
     * Picks from FEATURED_TARGETS or REGULAR_TARGETS; the caller keeps the index below the array
     * length.
     */
    private int resolveTargetDrawableResId(boolean featured, int icon_index) {
        int drawableResId;
        if (featured) {
            drawableResId = FEATURED_TARGETS[icon_index];
        } else {
            drawableResId = REGULAR_TARGETS[icon_index];
        }
        return drawableResId;
    }


    private class SuggestedEntityHolder {

        private final Object decoratedHolder;
        public ImageView image;

        public SuggestedEntityHolder(Object decoratedHolder) {
            this.decoratedHolder = decoratedHolder;
        }

    }

}
