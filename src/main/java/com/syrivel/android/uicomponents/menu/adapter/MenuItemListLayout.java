/*
 * RelativeLayout subclass that adds no behaviour; its constructors pass straight to the parent so
 * the view can be built from code, inflated from XML, or inflated with a default style.
 */
package com.syrivel.android.uicomponents.menu.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MenuItemListLayout extends RelativeLayout {

    public MenuItemListLayout(Context context) {
        super(context);
    }

    public MenuItemListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuItemListLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
