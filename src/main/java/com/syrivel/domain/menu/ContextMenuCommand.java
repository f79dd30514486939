/*
 * Receives the Android menu itself, so each command can change that menu directly.
 */
package com.syrivel.domain.menu;

/**
 * One change applied to an Android context menu when it is built.
 */
public interface ContextMenuCommand {

    void execute(android.view.ContextMenu contextMenu);
}
