/*
 * Wraps a tile, forwarding its title, label and action unchanged, and adds an optional visual
 * style when the tile is applied to a view.
 */
package com.syrivel.android.uicomponents.livetile.tile;

import android.view.View;

import com.syrivel.android.uicomponents.R;

class StyleDecorator implements Tile {

    private static final String GRADIENT_STYLE = "gradient";
    private final Tile decoratedTile;
    private final String style;

    public StyleDecorator(Tile decoratedTile, String style) {
        this.decoratedTile = decoratedTile;
        this.style = style;
    }

    @Override
    public String getTitle() {
        return decoratedTile.getTitle();
    }

    @Override
    public String getLabel() {
        return decoratedTile.getLabel();
    }

    @Override
    public String getAction() {
        return decoratedTile.getAction();
    }

    @Override
    public Tile applyTo(View convertView) {
        // Only the exact string "gradient" sets the gradient on the frame view; any other style,
        // including null, leaves it unchanged. The wrapped tile is applied afterwards.
        if (GRADIENT_STYLE.equals(style)) {
            convertView.findViewById(R.id.live_tile_frame).setBackgroundResource(R.drawable.tile_view_gradient);
        }
        return decoratedTile.applyTo(convertView);
    }
}
