/*
 * Locate-me context menu: it holds no caption or state of its own, builds from the queued commands
 * with the locate-me menu layout, and returns a new command factory on each request.
 */
package com.syrivel.infrastructure.android.view.map.contextmenu;

import android.view.View;

import com.syrivel.android.R;
import com.syrivel.common.event.EventBus;
import com.syrivel.domain.map.factory.LocateMeContextMenuCommandFactory;
import com.syrivel.infrastructure.android.view.map.contextmenu.builder.ContextMenuBuilder;
import com.syrivel.infrastructure.android.view.map.factory.ContextMenuFactory;
import com.syrivel.infrastructure.android.view.map.factory.LocateMeContextMenuCommandFactoryImpl;
import com.syrivel.infrastructure.android.view.map.factory.ViewEventFactory;

public class LocateMeContextMenu extends AndroidContextMenu<LocateMeContextMenuCommandFactory> {

  private ContextMenuFactory factory;

  public LocateMeContextMenu(ContextMenuFactory factory, ViewEventFactory eventFactory, EventBus eventBus, View owner) {
    super(eventFactory, eventBus, owner);
    this.factory = factory;
  }

  @Override
  public LocateMeContextMenuCommandFactory createContextMenuCommandFactory() {
    // A new factory is made on each call, so two calls never return the same instance.
    return new LocateMeContextMenuCommandFactoryImpl();
  }

  @Override
  public ContextMenuBuilder createBuilder() {
    // The queue passed in is the base class's live queue, holding every command added before show.
    return factory.createContextMenuBuilderWithCommand(buildCommandQueue(), R.menu.locate_me_context_menu);
  }

}
