/*
 * Returns one kind of menu per command factory type: the booth menu, and the menu listing a
 * booth's exhibitors.
 */
package com.syrivel.domain.map.factory;

import com.syrivel.domain.menu.ContextMenu;

/**
 * Creates the context menus shown when a booth of the map is clicked.
 */
public interface MapViewContextMenuFactory {

    ContextMenu<MapViewBoothContextMenuCommandFactory> createOnBoothClickContextMenu();

    ContextMenu<MapViewExhibitorContextMenuCommandFactory> createExhibitorContextMenu();
}
