/*
 * Builds the commands for the booth menu: one setting a caption, one taking no argument, and four
 * that each bind a click handler to an item (set as visited, view detail, route to, clear
 * selection).
 */
package com.syrivel.domain.map.factory;

import com.syrivel.domain.menu.ContextMenuCommand;
import com.syrivel.domain.menu.ContextMenuCommandFactory;
import com.syrivel.domain.menu.ContextMenuItemClickHandler;

/**
 * Creates the commands of the booth context menu.
 */
public interface MapViewBoothContextMenuCommandFactory extends ContextMenuCommandFactory {

    ContextMenuCommand newSetCaptionCmd(String caption);

    ContextMenuCommand newSetVisitedCaptionToUnvisited();

    /**
     * The handler passed here runs when that item is clicked, and each attach method takes its own
     * handler.
     */
    ContextMenuCommand newAttachHandlerToSetAsVisitedButtonCmd(ContextMenuItemClickHandler handler);

    ContextMenuCommand newAttachHandlerToViewDetailButtonCmd(ContextMenuItemClickHandler handler);

    ContextMenuCommand newAttachHandlerToRouteToButtonCmd(ContextMenuItemClickHandler handler);

    ContextMenuCommand newAttachHandlerToClearSelectionCmd(ContextMenuItemClickHandler handler);
}
