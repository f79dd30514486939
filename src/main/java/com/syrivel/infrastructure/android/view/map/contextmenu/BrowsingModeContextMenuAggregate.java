/*
 * Assembles the browsing-mode booth context menu through chained calls, each queuing commands on
 * the one menu obtained from the menu factory, then shows it. The two flag setters only affect add
 * methods called after them, because each add method checks its flag when it is called. The
 * visited item reads the booth's shortlist and visited state from a provider when it is added, and
 * its click handler flips that state through a newly created provider.
 */
package com.syrivel.infrastructure.android.view.map.contextmenu;

import com.syrivel.domain.entity.Exhibitor;
import com.syrivel.domain.entity.VisitableBooth;
import com.syrivel.domain.map.factory.MapDataProviderFactory;
import com.syrivel.domain.map.factory.MapViewBoothContextMenuCommandFactory;
import com.syrivel.domain.map.factory.MapViewContextMenuFactory;
import com.syrivel.domain.map.provider.VisitableBoothDataProvider;
import com.syrivel.domain.menu.ContextMenu;
import com.syrivel.domain.menu.ContextMenuCommand;
import com.syrivel.domain.menu.ContextMenuItemClickHandler;

public class BrowsingModeContextMenuAggregate {

  /**
   * Obtained once from the menu, so every command is made by the factory matching this menu.
   */
  private final MapViewBoothContextMenuCommandFactory contextMenuCommandFactory;
  private final ContextMenu<MapViewBoothContextMenuCommandFactory> contextMenu;
  private boolean isSelectedBooth;
  private boolean wayFindingEnabled;
  private MapDataProviderFactory providerFactory;

  public BrowsingModeContextMenuAggregate(MapViewContextMenuFactory contextMenuFactory, MapDataProviderFactory providerFactory) {
    this.providerFactory = providerFactory;
    this.contextMenu = contextMenuFactory.createOnBoothClickContextMenu();
    this.contextMenuCommandFactory = contextMenu.createContextMenuCommandFactory();
  }

  public BrowsingModeContextMenuAggregate setCaption(String caption) {
    contextMenu.executeCommand(contextMenuCommandFactory.newSetCaptionCmd(caption));
    return this;
  }

  public BrowsingModeContextMenuAggregate setIsSelectedBooth(boolean isSelectedBooth) {
    this.isSelectedBooth = isSelectedBooth;
    return this;
  }

  public BrowsingModeContextMenuAggregate setWayFindingEnabled(boolean wayFindingEnabled) {
    this.wayFindingEnabled = wayFindingEnabled;
    return this;
  }

  /**
   * Queues nothing unless setWayFindingEnabled(true) was called earlier; with the default false,
   * the route item gets no handler.
   */
  public BrowsingModeContextMenuAggregate addRouteToItem(ContextMenuItemClickHandler onRouteToItemClickHandler) {
    if (wayFindingEnabled) {
      contextMenu.executeCommand(contextMenuCommandFactory.newAttachHandlerToRouteToButtonCmd(onRouteToItemClickHandler));
    }
    return this;
  }

  /**
   * Follows the same pattern keyed on setIsSelectedBooth: if called before that setter, it queues
   * nothing.
   */
  public BrowsingModeContextMenuAggregate addClearSelectionMenuItem(ContextMenuItemClickHandler onClearSelectionItemClickHandler) {
    if (isSelectedBooth) {
      contextMenu.executeCommand(contextMenuCommandFactory.newAttachHandlerToClearSelectionCmd(onClearSelectionItemClickHandler));
    }
    return this;
  }

  public BrowsingModeContextMenuAggregate addOpenExhibitorItem(ContextMenuItemClickHandler clickHandler) {
    contextMenu.executeCommand(contextMenuCommandFactory.newAttachHandlerToViewDetailButtonCmd(clickHandler));
    return this;
  }

  /**
   * Nothing is queued for a booth that is not shortlisted. For a shortlisted booth that is already
   * visited, a caption-change command is queued before the handler command; an unvisited one gets
   * only the handler.
   */
  public BrowsingModeContextMenuAggregate addVisitedMenuItem(Exhibitor exhibitor) {
    final VisitableBoothDataProvider visitableBoothProvider = providerFactory.createVisitableBoothProvider();
    boolean isBoothShortlisted = visitableBoothProvider.isBoothShortlisted(exhibitor.getBoothForeignID());
    if (isBoothShortlisted) {
      final VisitableBooth visitableBoothByForeignID = visitableBoothProvider.getVisitableBoothByForeignID(exhibitor.getBoothForeignID());

      if (visitableBoothByForeignID.isVisited()) {
        contextMenu.executeCommand(contextMenuCommandFactory.newSetVisitedCaptionToUnvisited());
      }

      ContextMenuCommand attachHandlerToSetAsVisitedButtonCmd = contextMenuCommandFactory.newAttachHandlerToSetAsVisitedButtonCmd(new ContextMenuItemClickHandler() {
        @Override
        public void onItemClick() {
          // The handler captures the booth object looked up when the item was added, so the toggle
          // decides from that object's isVisited() at click time.
          inverseBoothVisitedState(visitableBoothByForeignID);
        }
      });
      contextMenu.executeCommand(attachHandlerToSetAsVisitedButtonCmd);
    }

    return this;
  }

  /**
   * Example: a booth whose isVisited() returns true is marked unvisited through its foreign ID;
   * otherwise it is marked visited.
   */
  private void inverseBoothVisitedState(VisitableBooth booth) {
    VisitableBoothDataProvider visitableBoothProvider = providerFactory.createVisitableBoothProvider();

    if (booth.isVisited()) {
      visitableBoothProvider.markBoothAsUnvisited(booth.getForeignID());
    } else {
      visitableBoothProvider.markBoothAsVisited(booth.getForeignID());
    }

  }


  public void show() {
    contextMenu.show();
  }
}
