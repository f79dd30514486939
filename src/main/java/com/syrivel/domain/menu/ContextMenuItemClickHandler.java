/*
 * No-argument callback that the attach commands bind to a menu item.
 */
package com.syrivel.domain.menu;

/**
 * Told when a context menu item is clicked.
 */
public interface ContextMenuItemClickHandler {

    void onItemClick();
}
