/*
 * Callback with no arguments, for reacting to a click on a menu adapter item.
 */
package com.syrivel.android.uicomponents.menu.adapter;

public interface MenuAdapterListener {
    void onItemClick();
}
