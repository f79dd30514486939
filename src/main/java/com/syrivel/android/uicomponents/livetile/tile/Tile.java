/*
 * Contract giving a live tile's title, label and tap action, and styling a view for it.
 */
package com.syrivel.android.uicomponents.livetile.tile;

import android.view.View;

/**
 * One live tile: its texts, the smart action run on tap, and how it styles its view.
 */
public interface Tile {
    String getTitle();

    String getLabel();

    String getAction();

    Tile applyTo(View convertView);
}
