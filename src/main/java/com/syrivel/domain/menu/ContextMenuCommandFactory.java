package com.syrivel.domain.menu;

/**
 * Marks the factories creating the commands of a context menu.
 */
public interface ContextMenuCommandFactory {
}
