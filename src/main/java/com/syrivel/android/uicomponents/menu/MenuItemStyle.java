/*
 * Contract for styling a menu item's view and returning it, with NULL as the style that leaves the
 * view alone.
 */
package com.syrivel.android.uicomponents.menu;

import android.view.View;

/**
 * Styles the view of one menu item (title, icon, badge, click) and returns it.
 */
public interface MenuItemStyle {

    /**
     * Leaves the view unchanged.
     */
    MenuItemStyle NULL = new MenuItemStyle() {
        @Override
        public View applyTo(View view) {
            return view;
        }
    };

    View applyTo(View view);
}
