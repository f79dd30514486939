/*
 * Builds the locate-me context menu from a fixed owner view, event bus and view event factory
 * given at construction.
 */
package com.syrivel.infrastructure.android.view.map.factory;

import android.view.View;

import com.syrivel.common.event.EventBus;
import com.syrivel.domain.map.factory.LocateMeContextMenuCommandFactory;
import com.syrivel.domain.map.factory.LocateMeContextMenuFactory;
import com.syrivel.domain.menu.ContextMenu;
import com.syrivel.infrastructure.android.view.map.contextmenu.LocateMeContextMenu;

public class LocateMeContextMenuFactoryImpl implements LocateMeContextMenuFactory {
	private ViewEventFactory viewFactory;
	private EventBus eventBus;
	private View owner;

    public LocateMeContextMenuFactoryImpl(View owner, EventBus eventBus, ViewEventFactory viewFactory) {
        this.owner = owner;
		this.eventBus = eventBus;
		this.viewFactory = viewFactory;
	}

	@Override
	public ContextMenu<LocateMeContextMenuCommandFactory> createToggleMoreClickContextMenu() {
		// Every call returns a new menu with its own ContextMenuFactory, so no menu state carries
		// over between calls.
		return new LocateMeContextMenu(new ContextMenuFactory(), viewFactory, eventBus, owner);
	}
}
