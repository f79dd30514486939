/*
 * A tile whose whole view background is a solid color parsed from a string such as "#FF0000" by
 * Color.parseColor. An unparsable string throws IllegalArgumentException when the tile is applied.
 */
package com.syrivel.android.uicomponents.livetile.tile;

import android.graphics.Color;
import android.view.View;

class ColoredTile extends AbstractTile {

    private final String backgroundColor;

    public ColoredTile(String title, String label, String action, String backgroundColor) {
        super(title, label, action);
        this.backgroundColor = backgroundColor;
    }

    @Override
    protected void bindView(View convertView) {
        convertView.setBackgroundColor(Color.parseColor(backgroundColor));
    }
}
