/*
 * Builds one command per exhibitor. Each call pairs a displayed name with the handler run on
 * click, so a booth with three exhibitors needs three calls.
 */
package com.syrivel.domain.map.factory;

import com.syrivel.domain.menu.ContextMenuCommand;
import com.syrivel.domain.menu.ContextMenuCommandFactory;
import com.syrivel.domain.menu.ContextMenuItemClickHandler;

/**
 * Creates the commands of the menu picking one exhibitor of a booth.
 */
public interface MapViewExhibitorContextMenuCommandFactory extends ContextMenuCommandFactory {

    ContextMenuCommand createExhibitorMenuItemCommand(String exhibitorName, ContextMenuItemClickHandler handler);
}
