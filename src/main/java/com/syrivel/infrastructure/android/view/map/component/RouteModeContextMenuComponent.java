/*
 * Shows route-mode context menus for clicked booths. Each geozone click is treated as a booth
 * foreign ID, and that booth's exhibitors are loaded. One exhibitor opens its booth menu directly;
 * otherwise a picker lists the exhibitors, and each item opens that exhibitor's menu. The booth
 * menu is built by running commands from the menu's own command factory. These set the caption,
 * change the visited caption for a shortlisted booth that is already visited, and attach handlers
 * to the set-as-visited and view-detail buttons.
 */
package com.syrivel.infrastructure.android.view.map.component;

import com.syrivel.common.event.EventBus;
import com.syrivel.domain.entity.Exhibitor;
import com.syrivel.domain.entity.VisitableBooth;
import com.syrivel.domain.map.builder.MapDialogBuilder;
import com.syrivel.domain.map.dialog.Dialog;
import com.syrivel.domain.map.event.OnGeozoneClickedEvent;
import com.syrivel.domain.map.factory.MapDataProviderFactory;
import com.syrivel.domain.map.factory.MapViewBoothContextMenuCommandFactory;
import com.syrivel.domain.map.factory.MapViewContextMenuFactory;
import com.syrivel.domain.map.factory.MapViewExhibitorContextMenuCommandFactory;
import com.syrivel.domain.map.listener.GeozoneClickedListener;
import com.syrivel.domain.map.navigation.VisitableLocationRenderer;
import com.syrivel.domain.map.provider.ExhibitorProvider;
import com.syrivel.domain.map.provider.VisitableBoothDataProvider;
import com.syrivel.domain.map.service.MapUIService;
import com.syrivel.domain.menu.ContextMenu;
import com.syrivel.domain.menu.ContextMenuCommand;
import com.syrivel.domain.menu.ContextMenuItemClickHandler;

import java.util.List;

public class RouteModeContextMenuComponent implements GeozoneClickedListener {
	private MapUIService mapService;
	private MapDialogBuilder dialogBuilder;
	private VisitableLocationRenderer locationDrawer;
	private MapViewContextMenuFactory contextMenuFactory;

	public RouteModeContextMenuComponent(	MapUIService mapService,
			MapDialogBuilder dialogBuilder,
			VisitableLocationRenderer locationDrawer,
			MapViewContextMenuFactory contextMenuFactory) {
		this.mapService = mapService;
		this.dialogBuilder = dialogBuilder;
		this.locationDrawer = locationDrawer;
		this.contextMenuFactory = contextMenuFactory;
	}
	
	/**
	 * Setup all Onclick context menu behaviour for boothContextMenu
	 */
	public void createBoothContextMenu(String boothForeignID) {
		// The provider factory is fetched from the service on each call rather than cached.
		MapDataProviderFactory providerFactory = mapService.getProviderFactory();
		ExhibitorProvider exhibitorDataProvider = providerFactory.createExhibitorDataProvider();
		List<Exhibitor> exhibitorsInBoothID =  exhibitorDataProvider.getExhibitorsInBoothID(boothForeignID);
		
		// Zero exhibitors also goes to the picker branch, which then shows an empty list.
		if(exhibitorsInBoothID.size() == 1) {
			ContextMenu contextMenu = createContextMenuForExhibitor(exhibitorsInBoothID.get(0), this.contextMenuFactory);
			contextMenu.show();
		} else {
			//otherwise the user selects the exhibitor from the list
			ContextMenu<MapViewExhibitorContextMenuCommandFactory> exhibitorContextMenu = this.contextMenuFactory.createExhibitorContextMenu();
			MapViewExhibitorContextMenuCommandFactory contextMenuCommandFactory = exhibitorContextMenu.createContextMenuCommandFactory();
			for(final Exhibitor exhibitor : exhibitorsInBoothID) {
				// The handler captures the final loop exhibitor, so each item builds the menu for
				// its own exhibitor.
				ContextMenuItemClickHandler handler = new ContextMenuItemClickHandler() {
					@Override
					public void onItemClick() {
						ContextMenu contextMenu = createContextMenuForExhibitor(exhibitor, contextMenuFactory);
						contextMenu.show();
					}
				};
				
				ContextMenuCommand exhibitorMenuItemCommand = contextMenuCommandFactory.createExhibitorMenuItemCommand(exhibitor.getName(), handler);
				exhibitorContextMenu.executeCommand(exhibitorMenuItemCommand);
			}
			exhibitorContextMenu.show();
		}
	}

	private ContextMenu createContextMenuForExhibitor(final Exhibitor exhibitor, MapViewContextMenuFactory menuFactory) {
		// Commands must come from this menu's own command factory, which is typed to the booth
		// menu.
		ContextMenu<MapViewBoothContextMenuCommandFactory> contextMenu = menuFactory.createOnBoothClickContextMenu();
		MapViewBoothContextMenuCommandFactory contextMenuCommandFactory = contextMenu.createContextMenuCommandFactory();
		
		ContextMenuCommand setCaptionCmd = contextMenuCommandFactory.newSetCaptionCmd(exhibitor.getName());
		contextMenu.executeCommand(setCaptionCmd);
		
		MapDataProviderFactory providerFactory = mapService.getProviderFactory();
		VisitableBoothDataProvider visitableBoothProvider = providerFactory.createVisitableBoothProvider();
		// Visited state is only checked for shortlisted booths. The null check covers a
		// shortlisted booth that cannot be loaded.
		if(visitableBoothProvider.isBoothShortlisted(exhibitor.getBoothForeignID())) {
			VisitableBooth booth = visitableBoothProvider.getVisitableBoothByForeignID(exhibitor.getBoothForeignID());
			if(booth != null && booth.isVisited()) {
				// Only a found, shortlisted and visited booth gets this command; every other case
				// keeps the menu's default visited caption.
				ContextMenuCommand setVisitedCaptionToUnvisited = contextMenuCommandFactory.newSetVisitedCaptionToUnvisited(); 
				contextMenu.executeCommand(setVisitedCaptionToUnvisited);
			}
		}
		
		ContextMenuCommand attachHandlerToSetAsVisitedButtonCmd = contextMenuCommandFactory.newAttachHandlerToSetAsVisitedButtonCmd(new ContextMenuItemClickHandler() {
			@Override
			public void onItemClick() {
			}
		});
		contextMenu.executeCommand(attachHandlerToSetAsVisitedButtonCmd);
		
		ContextMenuCommand attachHandlerToViewDetailButtonCmd = contextMenuCommandFactory.newAttachHandlerToViewDetailButtonCmd(new ContextMenuItemClickHandler() {
			@Override
			public void onItemClick() {
				// A new exhibitor dialog is built on each tap from the exhibitor's id.
				Dialog viewExhibitorDialog = dialogBuilder.createViewExhibitorDialog(exhibitor.getId());
				viewExhibitorDialog.show();
			}
		});
		contextMenu.executeCommand(attachHandlerToViewDetailButtonCmd);
		
		return contextMenu;
	}
	
	/**
	 * Reads the booth for the exhibitor's booth foreign ID and asks the provider to mark it with
	 * the opposite state. It then flips the loaded object's flag to match. Unlike
	 * createContextMenuForExhibitor, it needs the booth to exist: a null lookup throws here.
	 */
	private void inverseBoothVisitedState(Exhibitor exhibitor) {
		MapDataProviderFactory providerFactory = mapService.getProviderFactory();
		VisitableBoothDataProvider visitableBoothProvider = providerFactory.createVisitableBoothProvider();
		VisitableBooth boothToMarked = visitableBoothProvider.getVisitableBoothByForeignID(exhibitor.getBoothForeignID());
		if(boothToMarked.isVisited()) {
			visitableBoothProvider.markBoothAsUnvisited(exhibitor.getBoothForeignID());
		} else {
			visitableBoothProvider.markBoothAsVisited(exhibitor.getBoothForeignID());
		}
		boothToMarked.setVisited(!boothToMarked.isVisited());
	}

	@Override
	public void onGeozoneClicked(String geozoneForeignID) {
		// The ID is passed on without checking the geozone's type, so any clicked geozone is
		// handled as a booth.
		this.createBoothContextMenu(geozoneForeignID);
	}

	@Override
	public void listenTo(EventBus eventBus) {
		// Only geozone clicks are registered. The bus is not stored, because this component pushes
		// no events.
		eventBus.register(OnGeozoneClickedEvent.class, this);
	}
}
