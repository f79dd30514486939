/*
 * Fills an Android context menu by inflating a layout resource and then running queued commands
 * against it in queue order.
 */
package com.syrivel.infrastructure.android.view.map.contextmenu.builder;

import android.view.ContextMenu;
import android.view.MenuInflater;

import com.syrivel.domain.menu.ContextMenuCommand;

import java.util.Queue;

public class ContextMenuCommandBuilder implements ContextMenuBuilder {

    private Queue<ContextMenuCommand> commands;
    private int idMenuLayout;

    public ContextMenuCommandBuilder(Queue<ContextMenuCommand> commands, int idMenuLayout) {
        this.commands = commands;
        this.idMenuLayout = idMenuLayout;
    }

    @Override
    public void buildMenu(ContextMenu menu, MenuInflater menuInflater) {
        // Inflating first matters because commands that look up items by id can only find items
        // that are already in the menu.
        menuInflater.inflate(idMenuLayout, menu);

        // Polling drains the caller's queue, so a second buildMenu call reruns no commands unless
        // new ones were queued.
        while (!commands.isEmpty()) {
            ContextMenuCommand command = commands.poll();
            command.execute(menu);
        }
    }

}
