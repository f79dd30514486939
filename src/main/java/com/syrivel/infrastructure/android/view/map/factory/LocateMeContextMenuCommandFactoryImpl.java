/*
 * Supplies the commands for the locate-me context menu: a header caption and click handlers for
 * the relocate and clear items. Each call returns a new command, and the class holds no state.
 */
package com.syrivel.infrastructure.android.view.map.factory;

import com.syrivel.android.R;
import com.syrivel.domain.map.factory.LocateMeContextMenuCommandFactory;
import com.syrivel.domain.menu.ContextMenuCommand;
import com.syrivel.domain.menu.ContextMenuItemClickHandler;
import com.syrivel.infrastructure.android.view.map.contextmenu.command.SetMenuHeaderTitleCommand;
import com.syrivel.infrastructure.android.view.map.contextmenu.command.SetMenuItemClickHandlerCommand;

public class LocateMeContextMenuCommandFactoryImpl implements LocateMeContextMenuCommandFactory {



    @Override
    public ContextMenuCommand createSetCaptionCommand(String locateMeCaption) {
        // The caption is plain text supplied by the caller, not a resource id.
        return new SetMenuHeaderTitleCommand(locateMeCaption);
    }

    @Override
    public ContextMenuCommand createAttachHandlerToRelocateCommand(
            ContextMenuItemClickHandler handler) {
        // Binds the handler to the relocate item's id in the menu.
        return new SetMenuItemClickHandlerCommand(handler, R.id.relocate_menu_item);
    }

    @Override
    public ContextMenuCommand createAttachHandlerToClearCommand(
            ContextMenuItemClickHandler handler) {
        // Binds the handler to the clear item's id; this id differs from the way-finding menu's
        // clear id.
        return new SetMenuItemClickHandlerCommand(handler, R.id.clear_menu_item);
    }
}
