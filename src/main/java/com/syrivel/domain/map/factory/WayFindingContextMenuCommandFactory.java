/*
 * Builds one command per way-finding menu item, each binding the given click handler to the
 * new-route, update-route or clear item. Unlike the locate-me factory, it has no caption command.
 */
package com.syrivel.domain.map.factory;

import com.syrivel.domain.menu.ContextMenuCommand;
import com.syrivel.domain.menu.ContextMenuCommandFactory;
import com.syrivel.domain.menu.ContextMenuItemClickHandler;

/**
 * Creates the commands of the way-finding context menu.
 */
public interface WayFindingContextMenuCommandFactory extends ContextMenuCommandFactory {

    ContextMenuCommand createAttachHandlerToCreateNewRouteCommand(ContextMenuItemClickHandler handler);

    ContextMenuCommand createAttachHandlerToUpdateRouteCommand(ContextMenuItemClickHandler handler);

    ContextMenuCommand createAttachHandlerToClearCommand(ContextMenuItemClickHandler handler);
}
