/*
 * Holds the title, label and action shared by concrete tiles and fixes the apply order. The label
 * view is shown first, then the subclass binds its background in bindView.
 */
package com.syrivel.android.uicomponents.livetile.tile;

import android.view.View;

import com.syrivel.android.uicomponents.R;

abstract class AbstractTile implements Tile {

    private final String title;
    private final String label;
    private final String action;

    public AbstractTile(String title, String label, String action) {
        this.title = title;
        this.label = label;
        this.action = action;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public Tile applyTo(View convertView) {
        // Only ever makes the label view visible; an empty label leaves that view's current
        // visibility unchanged.
        if (!label.isEmpty()) {
            convertView.findViewById(R.id.label_id).setVisibility(View.VISIBLE);
        }
        bindView(convertView);
        return this;
    }

    protected abstract void bindView(View convertView);
}
