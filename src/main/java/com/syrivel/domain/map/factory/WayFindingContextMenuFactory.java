/*
 * Its one method returns a menu typed to WayFindingContextMenuCommandFactory, so callers build its
 * items with that factory.
 */
package com.syrivel.domain.map.factory;

import com.syrivel.domain.menu.ContextMenu;

/**
 * Creates the way-finding context menu (new, update or clear route).
 */
public interface WayFindingContextMenuFactory {

    ContextMenu<WayFindingContextMenuCommandFactory> createWayFindingContextMenu();
}
