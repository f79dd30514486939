/*
 * Produces context-menu commands for an exhibitor menu: one adds an item with its own click
 * handler, the other sets the header title.
 */
package com.syrivel.infrastructure.android.view.map.factory;

import com.syrivel.domain.map.factory.MapViewExhibitorContextMenuCommandFactory;
import com.syrivel.domain.menu.ContextMenuCommand;
import com.syrivel.domain.menu.ContextMenuItemClickHandler;
import com.syrivel.infrastructure.android.view.map.contextmenu.command.CreateMenuItemCommand;
import com.syrivel.infrastructure.android.view.map.contextmenu.command.SetMenuHeaderTitleCommand;

public class AndroidMapViewExhibitorContextMenuCommandFactory implements MapViewExhibitorContextMenuCommandFactory {

    @Override
    public ContextMenuCommand createExhibitorMenuItemCommand(String exhibitorName, ContextMenuItemClickHandler handler) {
        // Adds a new item captioned with the exhibitor name instead of addressing an existing item
        // id, so one menu can list any number of exhibitors.
        return new CreateMenuItemCommand(exhibitorName, handler);
    }

    public ContextMenuCommand createSetCaptionCommand(String caption) {
        return new SetMenuHeaderTitleCommand(caption);
    }

}
