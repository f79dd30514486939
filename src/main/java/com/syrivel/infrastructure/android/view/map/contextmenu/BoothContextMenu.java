/*
 * Booth context menu: it builds from the queued commands with the booth menu layout and hands out
 * a booth command factory, while the event plumbing comes from the base menu.
 */
package com.syrivel.infrastructure.android.view.map.contextmenu;

import android.view.View;

import com.syrivel.android.R;
import com.syrivel.common.event.EventBus;
import com.syrivel.domain.map.factory.MapViewBoothContextMenuCommandFactory;
import com.syrivel.infrastructure.android.view.map.contextmenu.builder.ContextMenuBuilder;
import com.syrivel.infrastructure.android.view.map.factory.AndroidMapViewBoothContextMenuCommandFactory;
import com.syrivel.infrastructure.android.view.map.factory.ContextMenuFactory;
import com.syrivel.infrastructure.android.view.map.factory.ViewEventFactory;

public class BoothContextMenu extends AndroidContextMenu<MapViewBoothContextMenuCommandFactory> {
  private ContextMenuFactory factory;

  @Override
  public ContextMenuBuilder createBuilder() {
    return factory.createContextMenuBuilderWithCommand(buildCommandQueue(), R.menu.context_menu_map_booth);
  }

  public BoothContextMenu(ContextMenuFactory factory, ViewEventFactory eventFactory, EventBus eventBus, View owner) {
    super(eventFactory, eventBus, owner);
    this.factory = factory;
  }

  /**
   * Each call makes a new factory instance, so two calls never return the same object, unlike the
   * exhibitor and wayfinding menus, which return a stored one.
   */
  @Override
  public AndroidMapViewBoothContextMenuCommandFactory createContextMenuCommandFactory() {
    return new AndroidMapViewBoothContextMenuCommandFactory();
  }
}
