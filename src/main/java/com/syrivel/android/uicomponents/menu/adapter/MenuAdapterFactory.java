/*
 * Builds Android adapters from a list of menu item styles. The contextual action bar gets a
 * spinner adapter that uses an icon layout and a side-bar item layout. The side bar gets a list
 * adapter that uses only the item layout.
 */
package com.syrivel.android.uicomponents.menu.adapter;

import android.content.Context;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

import com.syrivel.android.uicomponents.R;
import com.syrivel.android.uicomponents.menu.MenuItemStyle;

import java.util.List;

public class MenuAdapterFactory {

    public static SpinnerAdapter newContextualMenuAdapter(Context context, List<MenuItemStyle> menuItems) {
        // The array is sized to the list so toArray fills it in place; a null list throws
        // NullPointerException at size().
        return new ContextualMenuAdapter(context, R.layout.menu_contextual_actionbar_icon, R.layout.menu_sidebar_item, menuItems.toArray(new MenuItemStyle[menuItems.size()]));
    }

    public static ListAdapter newSideBarMenuAdapter(Context context, List<MenuItemStyle> menuItems) {
        return new SideBarAdapter(context, R.layout.menu_sidebar_item, menuItems.toArray(new MenuItemStyle[menuItems.size()]));
    }
}
