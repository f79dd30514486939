/*
 * Shows a list of tiles as a two-column grid and sends a broadcast with a tile's action when it is
 * tapped. The constructor sets the spacing, hands the tiles to a TileViewAdapter and a click
 * listener that share the same list, and works out the row count that onMeasure uses. The
 * register, addTo and apply methods let the surrounding view framework attach and style the grid.
 */
package com.syrivel.android.uicomponents.livetile.ui;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.syrivel.android.uicomponents.livetile.tile.Tile;
import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.domain.event.IEventListenerRegister;
import com.syrivel.domain.view.IView;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.plist.XMLNode;

import java.util.List;

public class LiveTileSetContainerView extends GridView implements IView<View> {
    private static final int MAX_NUMBER_OF_COLUMN = 2;
    private static final int DP_BETWEEN_TILE = 2;
    private final double ratio;
    /**
     * Rows needed for the tile count, e.g. 5 tiles in 2 columns gives 3.0; onMeasure multiplies by
     * it.
     */
    private final double nbRows;

    public LiveTileSetContainerView(Context context, List<Tile> items, double ratio) {
        super(context);
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setNumColumns(MAX_NUMBER_OF_COLUMN);
        float density = context.getResources().getDisplayMetrics().density;
        // Converts the 2 dp gap to pixels, e.g. density 2.0 gives 4 px, used for both spacings and
        // the bottom padding.
        int padding = (int) (density * DP_BETWEEN_TILE);
        setHorizontalSpacing(padding);
        setVerticalSpacing(padding);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), padding);
        setAdapter(new TileViewAdapter(context, items, ratio));
        setOnItemClickListener(new TileOnCLickListener(items));
        this.ratio = ratio;
        // A trailing odd tile still needs its own row
        nbRows = Math.ceil(items.size() / (double) MAX_NUMBER_OF_COLUMN);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Multiplies the height the GridView measured by the row count, so 3 rows triple it.
        setMeasuredDimension(getMeasuredWidth(), (int)(getMeasuredHeight() * nbRows));
    }

    @Override
    public void register(IEventListenerRegister register) {
    }

    @Override
    public void addTo(IViewGroup<View> parentView) {
        parentView.add(this);
    }

    @Override
    public void apply(IViewBehavior<View> sherpaViewBehavior, XMLNode style) {
        sherpaViewBehavior.apply(this, style);
    }

    private class TileOnCLickListener implements AdapterView.OnItemClickListener {
        private final List<Tile> items;

        private TileOnCLickListener(List<Tile> items) {
            this.items = items;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The id passed here equals the position, because TileViewAdapter.getItemId returns
            // the position, so it indexes the same list the adapter shows.
            String smartAction = items.get((int) id).getAction();
            broadcastSmartAction(view, smartAction);
        }


        private void broadcastSmartAction(View view, String action) {
            Context context = view.getContext();
            // The action goes out as a broadcast built by NavigationIntentFactory, using the
            // tapped view's context.
            context.sendBroadcast(NavigationIntentFactory.newSmartActionIntent(action, context));
        }
    }
}
