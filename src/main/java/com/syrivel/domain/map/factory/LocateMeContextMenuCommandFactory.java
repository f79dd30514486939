/*
 * Builds the commands that set the locate-me menu's caption and bind click handlers to its
 * relocate and clear items. Each result is a ContextMenuCommand that is applied to the Android
 * menu later.
 */
package com.syrivel.domain.map.factory;

import com.syrivel.domain.menu.ContextMenuCommand;
import com.syrivel.domain.menu.ContextMenuCommandFactory;
import com.syrivel.domain.menu.ContextMenuItemClickHandler;

/**
 * Creates the commands of the locate-me context menu.
 */
public interface LocateMeContextMenuCommandFactory extends ContextMenuCommandFactory {

    ContextMenuCommand createSetCaptionCommand(String locateMeCaption);

    ContextMenuCommand createAttachHandlerToRelocateCommand(ContextMenuItemClickHandler handler);

    ContextMenuCommand createAttachHandlerToClearCommand(ContextMenuItemClickHandler handler);
}
