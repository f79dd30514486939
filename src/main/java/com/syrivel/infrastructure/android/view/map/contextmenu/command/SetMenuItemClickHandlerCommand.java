/*
 * Finds an inflated menu item by id, makes it visible and forwards its clicks to a handler.
 * Several items can share one layout, and only those that receive such a command are shown.
 */
package com.syrivel.infrastructure.android.view.map.contextmenu.command;

import android.view.ContextMenu;
import android.view.MenuItem;

import com.syrivel.domain.menu.ContextMenuCommand;
import com.syrivel.domain.menu.ContextMenuItemClickHandler;

public class SetMenuItemClickHandlerCommand implements ContextMenuCommand {

    private ContextMenuItemClickHandler handler;
    private int menuItemID;

    public SetMenuItemClickHandlerCommand(ContextMenuItemClickHandler handler, int menuItemID) {
        this.handler = handler;
        this.menuItemID = menuItemID;
    }

    @Override
    public void execute(ContextMenu contextMenu) {
        MenuItem menuItem = contextMenu.findItem(menuItemID);

        // An id absent from the menu is skipped silently, leaving the menu unchanged.
        if (menuItem != null) {
            menuItem.setVisible(true);

            menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    handler.onItemClick();
                    // Returning true consumes the click, so nothing else in the menu reacts to it.
                    return true;
                }
            });

        }
    }

}
