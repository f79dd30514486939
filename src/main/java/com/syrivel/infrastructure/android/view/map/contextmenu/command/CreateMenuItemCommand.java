/*
 * Adds a brand-new item with the given text to a context menu and forwards its clicks to a
 * handler. Unlike the id-based commands, it needs no matching entry in an inflated menu layout.
 */
package com.syrivel.infrastructure.android.view.map.contextmenu.command;

import android.view.ContextMenu;
import android.view.MenuItem;

import com.syrivel.domain.menu.ContextMenuCommand;
import com.syrivel.domain.menu.ContextMenuItemClickHandler;

public class CreateMenuItemCommand implements ContextMenuCommand {
    private String caption;
    private ContextMenuItemClickHandler handler;

    public CreateMenuItemCommand(String caption, ContextMenuItemClickHandler handler) {
        this.caption = caption;
        this.handler = handler;
    }

    @Override
    public void execute(ContextMenu contextMenu) {
        MenuItem menuItem = contextMenu.add(caption);
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                handler.onItemClick();
                // Returning true marks the click as consumed, so the menu does no further handling
                // of it.
                return true;
            }
        });
    }
}
