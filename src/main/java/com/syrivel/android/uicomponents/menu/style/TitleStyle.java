/*
 * Writes a fixed title into the titleView TextView of a menu item view and returns the same view;
 * the view must contain that id.
 */
package com.syrivel.android.uicomponents.menu.style;

import android.view.View;
import android.widget.TextView;

import com.syrivel.android.uicomponents.R;
import com.syrivel.android.uicomponents.menu.MenuItemStyle;

class TitleStyle implements MenuItemStyle {

    private final String title;

    public TitleStyle(String title) {
        this.title = title;
    }

    @Override
    public View applyTo(View view) {
        TextView titleView = (TextView) view.findViewById(R.id.titleView);
        titleView.setText(title);
        return view;
    }
}
