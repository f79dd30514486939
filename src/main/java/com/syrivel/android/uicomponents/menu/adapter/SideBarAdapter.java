package com.syrivel.android.uicomponents.menu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.syrivel.android.uicomponents.menu.MenuItemStyle;

/**
 * Lists the side bar menu items: each row is a fresh item layout styled by its MenuItemStyle.
 */
class SideBarAdapter extends ArrayAdapter<MenuItemStyle> {

    private final int itemLayout;

    SideBarAdapter(Context context, int itemLayout, MenuItemStyle[] items) {
        super(context, itemLayout, items);
        this.itemLayout = itemLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated anew for every row: styles only set values, they never reset a recycled row.
        View view = LayoutInflater.from(getContext()).inflate(itemLayout, parent, false);
        return getItem(position).applyTo(view);
    }
}
