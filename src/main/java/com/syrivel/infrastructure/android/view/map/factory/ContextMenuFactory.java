/*
 * Wraps creation of the command-driven context menu builder so callers depend on this factory
 * instead of the concrete builder.
 */
package com.syrivel.infrastructure.android.view.map.factory;

import com.syrivel.domain.menu.ContextMenuCommand;
import com.syrivel.infrastructure.android.view.map.contextmenu.builder.ContextMenuBuilder;
import com.syrivel.infrastructure.android.view.map.contextmenu.builder.ContextMenuCommandBuilder;

import java.util.Queue;

public class ContextMenuFactory {

    public ContextMenuBuilder createContextMenuBuilderWithCommand(Queue<ContextMenuCommand> queue,
                                                                  int idMenuResource) {
        // The queued commands are handed over with the menu resource id that the builder works
        // from.
        return new ContextMenuCommandBuilder(queue, idMenuResource);
    }

}
