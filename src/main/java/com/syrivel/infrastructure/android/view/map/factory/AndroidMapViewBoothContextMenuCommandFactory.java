/*
 * Turns booth context-menu actions into ContextMenuCommand objects that target fixed menu item
 * ids: changing one item's caption, setting the header title, and binding click handlers to the
 * route-to, view-exhibitor, set-as-visited and clear-selection items. Every method builds a new
 * command, and the class holds no state.
 */
package com.syrivel.infrastructure.android.view.map.factory;

import com.syrivel.android.R;
import com.syrivel.domain.map.factory.MapViewBoothContextMenuCommandFactory;
import com.syrivel.domain.menu.ContextMenuCommand;
import com.syrivel.domain.menu.ContextMenuItemClickHandler;
import com.syrivel.infrastructure.android.view.map.contextmenu.command.SetItemCaptionCommand;
import com.syrivel.infrastructure.android.view.map.contextmenu.command.SetMenuHeaderTitleCommand;
import com.syrivel.infrastructure.android.view.map.contextmenu.command.SetMenuItemClickHandlerCommand;

public class AndroidMapViewBoothContextMenuCommandFactory implements MapViewBoothContextMenuCommandFactory {


    @Override
    public ContextMenuCommand newSetVisitedCaptionToUnvisited() {
        // The string resource comes first and the item id second, so the set-as-visited item is
        // relabelled with the mark-as-unvisited text.
        return new SetItemCaptionCommand(R.string.map_mark_as_unvisited_menu_item, R.id.map_set_as_visited_menu_item);
    }

    @Override
    public ContextMenuCommand newAttachHandlerToRouteToButtonCmd(final ContextMenuItemClickHandler handler) {
        return new SetMenuItemClickHandlerCommand(handler, R.id.map_route_to_menu_item);
    }

    @Override
    public ContextMenuCommand newAttachHandlerToViewDetailButtonCmd(final ContextMenuItemClickHandler handler) {
        return new SetMenuItemClickHandlerCommand(handler, R.id.map_view_exhibitor_menu_item);
    }

    @Override
    public ContextMenuCommand newAttachHandlerToSetAsVisitedButtonCmd(final ContextMenuItemClickHandler handler) {
        // Targets the same item id whose caption newSetVisitedCaptionToUnvisited replaces, so one
        // item carries both the relabel and this handler.
        return new SetMenuItemClickHandlerCommand(handler, R.id.map_set_as_visited_menu_item);
    }

    @Override
    public ContextMenuCommand newSetCaptionCmd(String caption) {
        // Takes a plain string, not a resource id, so the header can show text computed at
        // runtime.
        return new SetMenuHeaderTitleCommand(caption);
    }

    @Override
    public ContextMenuCommand newAttachHandlerToClearSelectionCmd(ContextMenuItemClickHandler handler) {
        return new SetMenuItemClickHandlerCommand(handler, R.id.map_clear_selection_menu_item);
    }
}
