/*
 * Builds one view per tile for the grid, reusing recycled views through a holder that keeps the
 * title and label fields. Each bind limits the title's lines by whether a label exists, sizes both
 * texts from the screen width, fills them in and then lets the tile apply itself to the view. The
 * ratio given at construction is applied only once to each newly inflated view.
 */
package com.syrivel.android.uicomponents.livetile.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrivel.android.uicomponents.R;
import com.syrivel.android.uicomponents.livetile.tile.Tile;

import java.util.List;

class TileViewAdapter extends BaseAdapter {

    private final List<Tile> tileViewItems;
    private final LayoutInflater layoutInflater;
    private final double ratio;

    public TileViewAdapter(Context context, List<Tile> tileViewItems, double ratio) {
        this.tileViewItems = tileViewItems;
        layoutInflater = LayoutInflater.from(context);
        this.ratio = ratio;
    }

    @Override
    public int getCount() {
        return tileViewItems.size();
    }

    @Override
    public Tile getItem(int position) {
        return tileViewItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, which the grid's click listener relies on to look up the
        // tapped tile.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.live_tile_item, parent, false);
            ((ScalableRelativeLayout) convertView).rescale(ratio);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title_id);
            viewHolder.label = (TextView) convertView.findViewById(R.id.label_id);
            convertView.setTag(viewHolder);
        } else {
            // Recycled views carry the holder set as their tag when first inflated, so the child
            // lookups are skipped.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Tile item = tileViewItems.get(position);

        setTextViewMaximumLines(viewHolder, item);

        WindowManager wm = (WindowManager) convertView.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        // Text sizes follow the screen width in raw pixels, e.g. a 1080 px wide screen gives a
        // title of about 60.5 px and a label of about 84.2 px.
        viewHolder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, metrics.widthPixels * 0.056f);
        viewHolder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, metrics.widthPixels * 0.078f);

        viewHolder.title.setText(item.getTitle());
        viewHolder.label.setText(item.getLabel());

        // Runs last, on new and recycled views alike, after the texts and sizes are set.
        item.applyTo(convertView);

        return convertView;
    }

    private void setTextViewMaximumLines(ViewHolder viewHolder, Tile item) {
        // An empty label gives the title four lines instead of three.
        if (item.getLabel().isEmpty()) {
            viewHolder.title.setMaxLines(4);
        } else {
            viewHolder.title.setMaxLines(3);
        }
    }

    private static class ViewHolder {
        private TextView title;
        private TextView label;
    }
}
