/*
 * Creates the commands for the way-finding context menu: a header title and handlers bound to the
 * create-route, update-route and clear-route items. Each call returns a new command.
 */
package com.syrivel.infrastructure.android.view.map.factory;

import com.syrivel.android.R;
import com.syrivel.domain.map.factory.WayFindingContextMenuCommandFactory;
import com.syrivel.domain.menu.ContextMenuCommand;
import com.syrivel.domain.menu.ContextMenuItemClickHandler;
import com.syrivel.infrastructure.android.view.map.contextmenu.command.SetMenuHeaderTitleCommand;
import com.syrivel.infrastructure.android.view.map.contextmenu.command.SetMenuItemClickHandlerCommand;

public class AndroidWayFindingContextMenuCommandFactory implements WayFindingContextMenuCommandFactory {

    @Override
    public ContextMenuCommand createAttachHandlerToCreateNewRouteCommand(
            ContextMenuItemClickHandler handler) {
        // The handler fires for the item with this id, which must exist in the inflated menu for
        // the binding to have a target.
        return new SetMenuItemClickHandlerCommand(handler, R.id.create_new_route_menu_item);
    }


    @Override
    public ContextMenuCommand createAttachHandlerToUpdateRouteCommand(
            ContextMenuItemClickHandler handler) {
        // Same binding, aimed at the update-route item.
        return new SetMenuItemClickHandlerCommand(handler, R.id.update_route_context_menu);
    }

    @Override
    public ContextMenuCommand createAttachHandlerToClearCommand(
            ContextMenuItemClickHandler handler) {
        // Same binding, aimed at the clear-route item.
        return new SetMenuItemClickHandlerCommand(handler, R.id.clear_route_context_menu);
    }

    public ContextMenuCommand createSetCaptionCommand(String caption) {
        return new SetMenuHeaderTitleCommand(caption);
    }

}
