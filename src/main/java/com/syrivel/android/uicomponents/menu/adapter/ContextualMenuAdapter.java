package com.syrivel.android.uicomponents.menu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.syrivel.android.uicomponents.menu.MenuItemStyle;

/**
 * Adapter of the action bar overflow spinner: the spinner itself shows the overflow icon, its drop
 * down lists the contextual menu items styled by their MenuItemStyle.
 */
class ContextualMenuAdapter extends ArrayAdapter<MenuItemStyle> {

    private final int iconLayout;
    private final int itemLayout;

    ContextualMenuAdapter(Context context, int iconLayout, int itemLayout, MenuItemStyle[] items) {
        super(context, itemLayout, items);
        this.iconLayout = iconLayout;
        this.itemLayout = itemLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(iconLayout, parent, false);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Inflated with the adapter's (activity) context, which the item click styles rely on.
        View view = LayoutInflater.from(getContext()).inflate(itemLayout, parent, false);
        return getItem(position).applyTo(view);
    }
}
