/*
 * T is the type of menu factory the view returns.
 */
package com.syrivel.domain.menu;

/**
 * A view that can create the factory of its context menus.
 */
public interface ContextMenuAvailableView<T> {

    T createContextMenuFactory();
}
