/*
 * Wayfinding context menu that queues a caption read from the owner view's resources during
 * construction and builds from the wayfinding menu layout. Its command factory is created once and
 * returned on each request. Its constructor takes the menu factory as the last argument, unlike
 * the sibling menus.
 */
package com.syrivel.infrastructure.android.view.map.contextmenu;

import android.view.View;

import com.syrivel.android.R;
import com.syrivel.common.event.EventBus;
import com.syrivel.domain.map.factory.WayFindingContextMenuCommandFactory;
import com.syrivel.domain.menu.ContextMenuCommand;
import com.syrivel.infrastructure.android.view.map.contextmenu.builder.ContextMenuBuilder;
import com.syrivel.infrastructure.android.view.map.factory.AndroidWayFindingContextMenuCommandFactory;
import com.syrivel.infrastructure.android.view.map.factory.ContextMenuFactory;
import com.syrivel.infrastructure.android.view.map.factory.ViewEventFactory;

public class WayFindingContextMenu extends AndroidContextMenu<WayFindingContextMenuCommandFactory> {
  private ContextMenuFactory factory;
  private AndroidWayFindingContextMenuCommandFactory androidWayFindingContextMenuCommandFactory;

  public WayFindingContextMenu(ViewEventFactory eventFactory, EventBus eventBus, View owner, ContextMenuFactory factory) {
    super(eventFactory, eventBus, owner);
    this.factory = factory;
    // Assigned before injectMenuCaption, which builds the caption command with it; in the reverse
    // order that call would dereference null.
    androidWayFindingContextMenuCommandFactory = new AndroidWayFindingContextMenuCommandFactory();
    injectMenuCaption(owner);
  }

  @Override
  public ContextMenuBuilder createBuilder() {
    return factory.createContextMenuBuilderWithCommand(buildCommandQueue(), R.menu.context_menu_wayfinding);
  }

  private void injectMenuCaption(View owner) {
    String caption = owner.getResources().getString(R.string.map_wayfinding_context_menu_caption);
    ContextMenuCommand setMenuHeaderTitleCommand = androidWayFindingContextMenuCommandFactory.createSetCaptionCommand(caption);
    // Queued before any caller command, so it sits at the head of the queue passed to the builder.
    this.executeCommand(setMenuHeaderTitleCommand);
  }

  @Override
  public WayFindingContextMenuCommandFactory createContextMenuCommandFactory() {
    return androidWayFindingContextMenuCommandFactory;
  }
}
