/*
 * Its one method returns a menu whose type parameter ties it to LocateMeContextMenuCommandFactory.
 */
package com.syrivel.domain.map.factory;

import com.syrivel.domain.menu.ContextMenu;

/**
 * Creates the context menu of the locate-me button (relocate or clear).
 */
public interface LocateMeContextMenuFactory {

    ContextMenu<LocateMeContextMenuCommandFactory> createToggleMoreClickContextMenu();
}
