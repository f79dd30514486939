/*
 * Exhibitor selection context menu that queues its caption during construction, ahead of any
 * command queued afterwards, and builds from the exhibitor selection menu layout. One command
 * factory instance is created per menu and returned on every request, so the caption command and
 * callers' commands come from the same object.
 */
package com.syrivel.infrastructure.android.view.map.contextmenu;

import android.view.View;

import com.syrivel.android.R;
import com.syrivel.common.event.EventBus;
import com.syrivel.domain.map.factory.MapViewExhibitorContextMenuCommandFactory;
import com.syrivel.domain.menu.ContextMenuCommand;
import com.syrivel.infrastructure.android.view.map.contextmenu.builder.ContextMenuBuilder;
import com.syrivel.infrastructure.android.view.map.factory.AndroidMapViewExhibitorContextMenuCommandFactory;
import com.syrivel.infrastructure.android.view.map.factory.ContextMenuFactory;
import com.syrivel.infrastructure.android.view.map.factory.ViewEventFactory;

public class ExhibitorSelectionContextMenu extends AndroidContextMenu<MapViewExhibitorContextMenuCommandFactory> {

  private ContextMenuFactory factory;
  private AndroidMapViewExhibitorContextMenuCommandFactory androidMapViewExhibitorContextMenuCommandFactory;


  public ExhibitorSelectionContextMenu(ContextMenuFactory factory, ViewEventFactory eventFactory, EventBus eventBus, View owner) {
    super(eventFactory, eventBus, owner);
    this.factory = factory;
    // The factory must exist before injectMenuCaption runs, because that method uses it.
    androidMapViewExhibitorContextMenuCommandFactory = new AndroidMapViewExhibitorContextMenuCommandFactory();
    injectMenuCaption(owner);
  }

  private void injectMenuCaption(View owner) {
    // The caption string is read from the owner view's resources.
    String caption = owner.getResources().getString(R.string.map_select_exhibitor_context_menu_caption);
    ContextMenuCommand setMenuHeaderTitleCommand = androidMapViewExhibitorContextMenuCommandFactory.createSetCaptionCommand(caption);
    // Queued through the base class like any caller command, so it sits ahead of all later
    // commands.
    this.executeCommand(setMenuHeaderTitleCommand);
  }

  @Override
  public AndroidMapViewExhibitorContextMenuCommandFactory createContextMenuCommandFactory() {
    return androidMapViewExhibitorContextMenuCommandFactory;
  }

  @Override
  public ContextMenuBuilder createBuilder() {
    return factory.createContextMenuBuilderWithCommand(buildCommandQueue(), R.menu.exhibitor_selection_context_menu_layout);
  }


}
