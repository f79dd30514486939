/*
 * Ties the domain menu factory interface to the Android menu classes. Each create call builds a
 * new menu bound to the same owner view, bus and view event factory, with its own new
 * ContextMenuFactory. No menu is cached, so every request gets a fresh instance.
 */
package com.syrivel.infrastructure.android.view.map.factory;

import android.view.View;

import com.syrivel.common.event.EventBus;
import com.syrivel.domain.map.factory.MapViewBoothContextMenuCommandFactory;
import com.syrivel.domain.map.factory.MapViewContextMenuFactory;
import com.syrivel.domain.map.factory.MapViewExhibitorContextMenuCommandFactory;
import com.syrivel.domain.menu.ContextMenu;
import com.syrivel.infrastructure.android.view.map.contextmenu.BoothContextMenu;
import com.syrivel.infrastructure.android.view.map.contextmenu.ExhibitorSelectionContextMenu;

/**
 * Creates the booth and exhibitor context menus anchored to the owner view. Events go out on the
 * given bus.
 */
public class AndroidMapViewContextMenuFactory implements MapViewContextMenuFactory {
    private View owner;
    private EventBus eventBus;
    private ViewEventFactory viewFactory;

    public AndroidMapViewContextMenuFactory(View owner, EventBus eventBus, ViewEventFactory viewFactory) {
        this.owner = owner;
        this.eventBus = eventBus;
        this.viewFactory = viewFactory;
    }

    @Override
    public ContextMenu<MapViewBoothContextMenuCommandFactory> createOnBoothClickContextMenu() {
        // A ContextMenuFactory is created per menu, so two menus never share a factory object.
        return new BoothContextMenu(new ContextMenuFactory(), viewFactory, eventBus, owner);
    }

    @Override
    public ContextMenu<MapViewExhibitorContextMenuCommandFactory> createExhibitorContextMenu() {
        // Same dependencies as the booth menu, in the same order, with the menu factory passed
        // first.
        return new ExhibitorSelectionContextMenu(new ContextMenuFactory(), viewFactory, eventBus, owner);
    }
}
