/*
 * Builds and shows the context menus for a booth clicked on the map in route mode. The booth's
 * exhibitors are looked up; a single exhibitor gets its menu straight away, otherwise a list menu
 * is shown whose items each open one exhibitor's menu. An exhibitor menu is assembled by running
 * commands on it: a caption, a visited toggle when the booth is shortlisted, and a button opening
 * the exhibitor detail dialog. The toggle flips the booth's visited state in the data provider and
 * on the booth object, preferring the instance held by the shared route model, then redraws the
 * route's current step so the change shows.
 */
package com.syrivel.domain.map.presenter;

import com.syrivel.domain.entity.Exhibitor;
import com.syrivel.domain.entity.VisitableBooth;
import com.syrivel.domain.map.builder.MapDialogBuilder;
import com.syrivel.domain.map.dialog.Dialog;
import com.syrivel.domain.map.factory.MapDataProviderFactory;
import com.syrivel.domain.map.factory.MapViewBoothContextMenuCommandFactory;
import com.syrivel.domain.map.factory.MapViewContextMenuFactory;
import com.syrivel.domain.map.factory.MapViewExhibitorContextMenuCommandFactory;
import com.syrivel.domain.map.model.Route;
import com.syrivel.domain.map.model.RouteModeUIModel;
import com.syrivel.domain.map.navigation.LocationCursor;
import com.syrivel.domain.map.navigation.VisitableLocationRenderer;
import com.syrivel.domain.map.provider.ExhibitorProvider;
import com.syrivel.domain.map.provider.VisitableBoothDataProvider;
import com.syrivel.domain.map.service.MapUIService;
import com.syrivel.domain.menu.ContextMenu;
import com.syrivel.domain.menu.ContextMenuCommand;
import com.syrivel.domain.menu.ContextMenuItemClickHandler;

import java.util.List;

public class RouteModeContextMenuPresenter {

	private MapUIService mapService;
	private MapDialogBuilder dialogBuilder;
	/**
	 * The same model instance the route-mode presenter uses, so the route and its booths read here
	 * are the live ones.
	 */
	private RouteModeUIModel model;
	/**
	 * Used only to redraw the route's current step after a visited toggle.
	 */
	private VisitableLocationRenderer locationDrawer;
	private MapViewContextMenuFactory contextMenuFactory;
	
	public RouteModeContextMenuPresenter(MapUIService mapService,
			MapDialogBuilder dialogBuilder, RouteModeUIModel model,
			VisitableLocationRenderer locationDrawer, 
			MapViewContextMenuFactory contextMenuFactory) {
		this.mapService = mapService;
		this.dialogBuilder = dialogBuilder;
		this.model = model;
		this.locationDrawer = locationDrawer;
		this.contextMenuFactory = contextMenuFactory;
	}
	
	/*
	 * Context menu creating
	 */
	public void createBoothContextMenu(final String boothForeignID) {
		// Exhibitors are fetched from a new provider on every click, so the menus reflect current
		// data.
		MapDataProviderFactory providerFactory = mapService.getProviderFactory();
		ExhibitorProvider exhibitorDataProvider = providerFactory.createExhibitorDataProvider();
		List<Exhibitor> exhibitorsInBoothID = exhibitorDataProvider.getExhibitorsInBoothID(boothForeignID);
		
		//one exhibitor in current booth
		// just show the menu
		if (exhibitorsInBoothID.size() == 1) {
			ContextMenu menu = createContextMenuForExhibitor(exhibitorsInBoothID.get(0), contextMenuFactory);
			menu.show();
		}
		//more exhibitors in same position (booth)
		//we create a context menu for each exhibitor 
		//inside a root context menu that contains them all
		else {
			// Reached for zero exhibitors as well as several; with none, the list menu is shown
			// with no items.
			ContextMenu<MapViewExhibitorContextMenuCommandFactory> exhibitorContextMenu = 
					contextMenuFactory.createExhibitorContextMenu();
			
			MapViewExhibitorContextMenuCommandFactory contextMenuCommandFactory =
					exhibitorContextMenu.createContextMenuCommandFactory();
			
			for (final Exhibitor exhibitor : exhibitorsInBoothID) {
				// Each handler captures its own exhibitor, and the exhibitor's menu is built at
				// click time, so its visited caption reflects the state then.
				ContextMenuItemClickHandler handler = new ContextMenuItemClickHandler() {

					@Override
					public void onItemClick() {
						ContextMenu menu = 
								createContextMenuForExhibitor(exhibitor, contextMenuFactory);
						menu.show();
					}
					
				};
				ContextMenuCommand exhibitorMenuItemCommand = contextMenuCommandFactory.createExhibitorMenuItemCommand(exhibitor.getName(), handler);
				// Each command adds one item, so items appear in the order the provider returned
				// the exhibitors.
				exhibitorContextMenu.executeCommand(exhibitorMenuItemCommand);
			}
			
			exhibitorContextMenu.show();
		}
	}
	
	/**
	 * Assembles one exhibitor's menu by executing commands from the menu's own command factory:
	 * caption first, the visited toggle only for shortlisted booths, and the detail button always;
	 * the menu is returned unshown.
	 */
	private ContextMenu createContextMenuForExhibitor(final Exhibitor exhibitor, 
			MapViewContextMenuFactory menuFactory) {
		ContextMenu<MapViewBoothContextMenuCommandFactory> contextMenu = 
				menuFactory.createOnBoothClickContextMenu();
		MapViewBoothContextMenuCommandFactory contextMenuCommandFactory = 
				contextMenu.createContextMenuCommandFactory();
		
		ContextMenuCommand setCaptionCmd = contextMenuCommandFactory.newSetCaptionCmd(exhibitor.getName());
		contextMenu.executeCommand(setCaptionCmd);

		//Handling of booth shortList
		MapDataProviderFactory providerFactory = mapService.getProviderFactory();
		VisitableBoothDataProvider visitableBoothProvider = providerFactory.createVisitableBoothProvider();
		// Booths that are not shortlisted get no visited toggle, only the caption and the detail
		// button.
		if (visitableBoothProvider.isBoothShortlisted(exhibitor.getBoothForeignID())) {
			// A null lookup leaves the default visited caption in place while the toggle handler
			// is still attached.
			VisitableBooth boothByForeignID = visitableBoothProvider.getVisitableBoothByForeignID(exhibitor.getBoothForeignID());
			//if the selected exhibitor is an already visited exhibitor, 
			//the caption of the set as visited button is setted to Unvisited
			if (boothByForeignID != null && 
					boothByForeignID.isVisited()) {
				ContextMenuCommand setVisitedCaptionToUnvisited = contextMenuCommandFactory.newSetVisitedCaptionToUnvisited();
				contextMenu.executeCommand(setVisitedCaptionToUnvisited);
			}

			//the ContextMenuItemClickHandler only mark the selected exhibitor as visited or unvisited
			//and then draw the current step
			ContextMenuCommand attachHandlerToSetAsVisitedButtonCmd = contextMenuCommandFactory.newAttachHandlerToSetAsVisitedButtonCmd(
					new ContextMenuItemClickHandler() {
						@Override
						public void onItemClick() {
							// Toggles first and then redraws the current step with the route read
							// at click time, so a current route must exist when the item is
							// clicked.
							inverseBoothVisitedState(exhibitor);
							Route currentRoute = model.getCurrentRoute();
							LocationCursor cursor = currentRoute.getRouteCursor();
							cursor.getCurrentLocation().draw(locationDrawer, model.getCurrentRoute());
						}
			});
			contextMenu.executeCommand(attachHandlerToSetAsVisitedButtonCmd);
		}
		
		//button that perform an action of request a dialog creation
		ContextMenuItemClickHandler handler = new ContextMenuItemClickHandler() {
			
			@Override
			public void onItemClick() {
				// The dialog is created anew on every click from the exhibitor's id.
				Dialog viewExhibitorDialog = dialogBuilder.createViewExhibitorDialog(exhibitor.getId());
				viewExhibitorDialog.show();
			}
		};
		ContextMenuCommand attachHandlerToViewDetailButtonCmd = contextMenuCommandFactory.newAttachHandlerToViewDetailButtonCmd(handler);
		contextMenu.executeCommand(attachHandlerToViewDetailButtonCmd);
		
		return contextMenu;
	}

	/**
	 * Prefers the booth object held by the route so the drawn route sees the change, and falls
	 * back to the provider's copy. The provider call is chosen from the old state before the
	 * object's flag is flipped, so both agree: a visited booth gets markBoothAsUnvisited and then
	 * setVisited(false).
	 */
	private void inverseBoothVisitedState(Exhibitor exhibitor) {
		MapDataProviderFactory providerFactory = mapService.getProviderFactory();
		VisitableBoothDataProvider visitableBoothProvider = providerFactory.createVisitableBoothProvider();
		
		VisitableBooth visitableBoothByForeignID = model.getRouteBoothByForeignID(exhibitor.getBoothForeignID());
		if (visitableBoothByForeignID == null) {
			visitableBoothByForeignID = visitableBoothProvider.getVisitableBoothByForeignID(exhibitor.getBoothForeignID());
		}
		
		if (visitableBoothByForeignID.isVisited()) {
			visitableBoothProvider.markBoothAsUnvisited(exhibitor.getBoothForeignID());
		} else {
			visitableBoothProvider.markBoothAsVisited(exhibitor.getBoothForeignID());
		}
		
		visitableBoothByForeignID.setVisited(!visitableBoothByForeignID.isVisited());
	}

}
