/*
 * Implementations receive both the menu and an inflater, so they can add items directly or from a
 * menu resource.
 */
package com.syrivel.infrastructure.android.view.map.contextmenu.builder;

import android.view.ContextMenu;
import android.view.MenuInflater;

/**
 * Fills an Android context menu when it is about to be shown.
 */
public interface ContextMenuBuilder {

    void buildMenu(ContextMenu menu, MenuInflater menuInflater);
}
