/*
 * Usage order: get the command factory, pass each command it creates to executeCommand, then call
 * show.
 */
package com.syrivel.domain.menu;

/**
 * A context menu built from commands created by its command factory, then shown.
 */
public interface ContextMenu<T extends ContextMenuCommandFactory> {

    T createContextMenuCommandFactory();

    void executeCommand(ContextMenuCommand command);

    void show();
}
