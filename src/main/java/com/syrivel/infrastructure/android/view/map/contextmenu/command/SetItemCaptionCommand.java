/*
 * Replaces the title of an already inflated menu item with a string resource, locating the item by
 * its id.
 */
package com.syrivel.infrastructure.android.view.map.contextmenu.command;

import android.view.ContextMenu;
import android.view.MenuItem;

import com.syrivel.domain.menu.ContextMenuCommand;

public class SetItemCaptionCommand implements ContextMenuCommand {
    private int captionStringID;
    private int menuId;

    public SetItemCaptionCommand(int captionStringID, int menuId) {
        this.captionStringID = captionStringID;
        this.menuId = menuId;
    }

    @Override
    public void execute(ContextMenu menu) {
        // The menu layout must already contain this id when the command runs.
        MenuItem item = menu.findItem(menuId);
        item.setTitle(captionStringID);
    }
}
