/*
 * Attaches a fixed click listener to the menu item view and returns the same view, replacing any
 * click listener set on it before.
 */
package com.syrivel.android.uicomponents.menu.style;

import android.view.View;

import com.syrivel.android.uicomponents.menu.MenuItemStyle;

class ClickableStyle implements MenuItemStyle {

    private final View.OnClickListener listener;

    ClickableStyle(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View applyTo(View view) {
        view.setOnClickListener(listener);
        return view;
    }
}
