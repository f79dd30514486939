/*
 * Applies several menu item styles to one view in the order they were added, so a later style can
 * overwrite what an earlier one set.
 */
package com.syrivel.android.uicomponents.menu.style;

import android.view.View;

import com.syrivel.android.uicomponents.menu.MenuItemStyle;

import java.util.ArrayList;

class MenuItemStyleComposite implements MenuItemStyle {

    private ArrayList<MenuItemStyle> styles = new ArrayList<MenuItemStyle>();

    public MenuItemStyleComposite() {
    }

    /**
     * Returns this for chaining; duplicates and NULL styles are kept as entries.
     */
    public MenuItemStyleComposite add(MenuItemStyle style) {
        styles.add(style);
        return this;
    }

    @Override
    public View applyTo(View view) {
        for(MenuItemStyle style : styles) {
            style.applyTo(view);
        }
        return view;
    }
}
