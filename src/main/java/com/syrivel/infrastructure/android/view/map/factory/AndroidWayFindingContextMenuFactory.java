/*
 * Same wiring as the map view factory, for a single menu. Each call returns a new way-finding menu
 * bound to the stored owner view, bus and view event factory.
 */
package com.syrivel.infrastructure.android.view.map.factory;

import android.view.View;

import com.syrivel.common.event.EventBus;
import com.syrivel.domain.map.factory.WayFindingContextMenuCommandFactory;
import com.syrivel.domain.map.factory.WayFindingContextMenuFactory;
import com.syrivel.domain.menu.ContextMenu;
import com.syrivel.infrastructure.android.view.map.contextmenu.WayFindingContextMenu;

/**
 * Creates the way-finding context menu anchored to the owner view. Events go out on the given bus.
 */
public class AndroidWayFindingContextMenuFactory implements WayFindingContextMenuFactory {
    private View owner;
    private EventBus eventBus;
    private ViewEventFactory viewFactory;

    public AndroidWayFindingContextMenuFactory(View owner, EventBus eventBus, ViewEventFactory viewFactory) {
        this.owner = owner;
        this.eventBus = eventBus;
        this.viewFactory = viewFactory;
    }

    @Override
    public ContextMenu<WayFindingContextMenuCommandFactory> createWayFindingContextMenu() {
        // Unlike the booth and exhibitor menus, this constructor takes the new ContextMenuFactory
        // as its last argument.
        return new WayFindingContextMenu(viewFactory, eventBus, owner, new ContextMenuFactory());
    }
}
