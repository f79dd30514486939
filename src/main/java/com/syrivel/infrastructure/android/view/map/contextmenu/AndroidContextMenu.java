/*
 * Collects menu commands in first-in, first-out order and, on show, hands them to a builder made
 * by the subclass; that builder travels inside a show-request event pushed onto the event bus, so
 * the menu is never drawn here. Subclasses supply the builder and the command factory, and callers
 * queue commands before calling show.
 */
package com.syrivel.infrastructure.android.view.map.contextmenu;

import android.view.View;

import com.syrivel.common.event.Event;
import com.syrivel.common.event.EventBus;
import com.syrivel.domain.menu.ContextMenu;
import com.syrivel.domain.menu.ContextMenuCommand;
import com.syrivel.domain.menu.ContextMenuCommandFactory;
import com.syrivel.infrastructure.android.view.map.contextmenu.builder.ContextMenuBuilder;
import com.syrivel.infrastructure.android.view.map.factory.ViewEventFactory;

import java.util.LinkedList;
import java.util.Queue;

public abstract class AndroidContextMenu<T extends ContextMenuCommandFactory> implements ContextMenu<T> {

  private ViewEventFactory eventFactory;
  private EventBus eventBus;
  private View owner;
  /**
   * Commands wait here in arrival order, and nothing in this class removes them.
   */
  private Queue<ContextMenuCommand> commandStack;

  public AndroidContextMenu(ViewEventFactory eventFactory, EventBus eventBus, View owner) {
    commandStack = new LinkedList<ContextMenuCommand>();

    this.eventFactory = eventFactory;
    this.eventBus = eventBus;
    this.owner = owner;
  }

  @Override
  public void executeCommand(ContextMenuCommand command) {
    commandStack.add(command);
  }

  @Override
  public void show() {
    // The builder is made at show time so that it receives every command queued so far.
    ContextMenuBuilder builder = createBuilder();
    Event<?> onShowContextMenuRequestEvent = eventFactory.createOnShowContextMenuRequestEvent(owner, builder);
    eventBus.push(onShowContextMenuRequestEvent);
  }

  public abstract ContextMenuBuilder createBuilder();

  protected Queue<ContextMenuCommand> buildCommandQueue() {
    return commandStack;
  }

}
