/*
 * Holds the caption from construction and applies it to whichever context menu execute is given,
 * so one command can title several menus.
 */
package com.syrivel.infrastructure.android.view.map.contextmenu.command;

import android.view.ContextMenu;

import com.syrivel.domain.menu.ContextMenuCommand;

/**
 * Sets the header title of the context menu.
 */
public class SetMenuHeaderTitleCommand implements ContextMenuCommand {
    private String caption;

    public SetMenuHeaderTitleCommand(String caption) {
        this.caption = caption;
    }

    @Override
    public void execute(ContextMenu contextMenu) {
        contextMenu.setHeaderTitle(caption);
    }
}
