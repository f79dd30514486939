/*
 * Shows browse-mode context menus for clicked map geozones and starts route finding from them. A
 * click looks up the geozone by foreign ID. A booth with exactly one exhibitor opens that
 * exhibitor's booth menu directly; any other booth first shows an exhibitor picker whose items
 * open the chosen exhibitor's booth menu. A room opens a menu with only route and clear-selection
 * items. Position events keep two shared fields, the user position and the searched position.
 * Menus read them when they are built: the searched position marks the selected booth, and the
 * user position becomes the route start.
 */
package com.syrivel.infrastructure.android.view.map.component;

import android.content.Context;

import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;
import com.syrivel.atouch.infrastructure.android.statistic.StatisticsFacade;
import com.syrivel.common.event.EventBus;
import com.syrivel.domain.entity.Exhibitor;
import com.syrivel.domain.entity.Geozone;
import com.syrivel.domain.map.builder.MapDialogBuilder;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.dialog.Dialog;
import com.syrivel.domain.map.event.EventFactory;
import com.syrivel.domain.map.event.OnBoothSelectionClearedEvent;
import com.syrivel.domain.map.event.OnGeozoneClickedEvent;
import com.syrivel.domain.map.event.OnSearchLocationSelectedEvent;
import com.syrivel.domain.map.event.OnUserLocationSelectedEvent;
import com.syrivel.domain.map.event.OnUserPositionChangedEvent;
import com.syrivel.domain.map.factory.MapDataProviderFactory;
import com.syrivel.domain.map.factory.MapViewContextMenuFactory;
import com.syrivel.domain.map.factory.MapViewExhibitorContextMenuCommandFactory;
import com.syrivel.domain.map.listener.GeozoneClickedListener;
import com.syrivel.domain.map.listener.SearchLocationSelectedListener;
import com.syrivel.domain.map.listener.UserLocationSelectedListener;
import com.syrivel.domain.map.listener.UserPositionChangedEventListener;
import com.syrivel.domain.map.provider.ExhibitorProvider;
import com.syrivel.domain.map.service.MapUIService;
import com.syrivel.domain.map.utils.MapPositionResolver;
import com.syrivel.domain.map.utils.PositionResolver;
import com.syrivel.domain.menu.ContextMenu;
import com.syrivel.domain.menu.ContextMenuItemClickHandler;
import com.syrivel.infrastructure.android.dataprovider.GeozoneDataProvider;
import com.syrivel.infrastructure.android.service.data.EventStatType;
import com.syrivel.infrastructure.android.view.map.contextmenu.BrowsingModeContextMenuAggregate;

import java.util.List;

/**
 * 
 * This class will provide the necessary steps we need to process
 * in order to show the right kind of context menu.
 * 
 * The steps: 
 * 		Geozone clicked ->  Determine if it's booth or room
 * 			if it's booth -> check how many exhibitor it has
 * 				if booth get a list of exhibitors it has
 * 					if exactly 1 exhibitor show context menu
 * 					otherwise => show exhibitors of this booth so user can select 
 * 													one which will trigger another show of context menu
 * 			if it's room -> just show the context menu
 * 
 *
 */
public class BrowsingModeContextMenuComponent implements GeozoneClickedListener,
		UserPositionChangedEventListener, UserLocationSelectedListener,
		SearchLocationSelectedListener {

	public static final String INVALID_BOOTH_FOREIGN_ID = "";
	public static final String SAVE_SELECTED_BOOTH_KEY = "com.syrivel.infrastructure.android.view.map.component.BrowsingModeContextMenuComponent";
	
	private String selectedGeozoneForeignID;
	private MapViewContextMenuFactory contextMenuFactory; 
	private MapDialogBuilder dialogBuilder;
	private MapUIService service;
	private boolean wayFindingEnabled;
	private EventFactory eventFactory;
	private EventBus eventBus;
	private Context context;
	private MapDataProviderFactory providerFactory;
	/**
	 * Starts as a null position. It is replaced by every position change and by the default
	 * strategy. Route handlers copy it when the menu is built, not when the item is clicked.
	 */
	private MapPosition currentUserPosition;
	/**
	 * Decides what a user location selection does. The default strategy records it as the user
	 * position. A route handler whose start cannot reach its destination swaps in a one-shot
	 * strategy, which puts the default back after one use.
	 */
	private LocationSelectedStrategy currentStrategy;
	/**
	 * Position chosen by search, or a null position after the search is cleared. Both menus
	 * compare the clicked geozone's position with it to set the selected-booth flag.
	 */
	private MapPosition searchLocationPosition;

	
	public BrowsingModeContextMenuComponent(MapViewContextMenuFactory contextMenuCommandHandlerFactory, MapDialogBuilder dialogBuilder, MapUIService mapService, boolean wayFindingEnabled, EventFactory eventFactory, Context context) {
		// An empty foreign ID means no booth is selected; nothing in this class assigns the field
		// again (menus compare with the searched position).
		this.selectedGeozoneForeignID = INVALID_BOOTH_FOREIGN_ID;
		this.contextMenuFactory = contextMenuCommandHandlerFactory;
		this.dialogBuilder = dialogBuilder;
		this.service = mapService;
		this.wayFindingEnabled = wayFindingEnabled;
		this.eventFactory = eventFactory;
		this.context = context;
		
		// The provider factory is read once here, so the service must be ready at construction.
		// Every menu built later reuses it.
		this.providerFactory = service.getProviderFactory();
		this.currentUserPosition = MapPosition.newNullPosition();
		this.currentStrategy = createDefaultStrategy();
		this.searchLocationPosition = MapPosition.newNullPosition();
	}

	@Override
	public void onGeozoneClicked(String geozoneForeignID) {
		// An unknown foreign ID returns null here, and then no menu is shown.
		Geozone geozone = GeozoneDataProvider.getGeozoneByForeignID(this.context, geozoneForeignID);
		if (geozone != null) {
			resolveContextMenu(geozone);
		}
	}

	/**
	 * The type match is exact and case-sensitive, so a geozone of any other type shows nothing.
	 * Comparing the literal first also makes a null type fall through without an exception.
	 */
	void resolveContextMenu(Geozone geozone) {
		if("Booth".equals(geozone.getType())) {
			showBoothContextMenu(geozone);
		} else if("Room".equals(geozone.getType())) {
			showRoomContextMenu(geozone);
		}
	}

	private void showRoomContextMenu(final Geozone geozone) {
		BrowsingModeContextMenuAggregate contextMenuCreator = new BrowsingModeContextMenuAggregate(this.contextMenuFactory, this.providerFactory);
		// The room menu gets no exhibitor or visited items, and its caption is the room's own
		// name.
		contextMenuCreator
			.setCaption(geozone.getName())
			.setWayFindingEnabled(this.wayFindingEnabled)
			.setIsSelectedBooth(new MapPositionResolver(this.context).newPositionFromGeozone(geozone.getForeignID())
					.equals(this.searchLocationPosition))
			.addRouteToItem(createRouteToMenuItemHandler(geozone))
			.addClearSelectionMenuItem(createClearSelectionMenuHandler()).show();;
	}

	/**
	 * Only show the context menu if there is one exhibitor in the selected booth.
	 * Otherwise, shows the context menu to select exhibitor in the booth
	 * @param geozone
	 */
	private void showBoothContextMenu(final Geozone geozone) {
		ExhibitorProvider exhibitorProvider = this.providerFactory.createExhibitorDataProvider();
		final List<Exhibitor> exhibitorsInBoothID = exhibitorProvider.getExhibitorsInBoothID(geozone.getForeignID());
		
		// Only a count of exactly one skips the picker. Zero exhibitors also takes the else branch
		// and shows a picker with no items. Three exhibitors give a picker with three items.
		if(exhibitorsInBoothID.size() == 1) {
			final Exhibitor exhibitor = exhibitorsInBoothID.get(0);
			showBoothContextMenuForExhibitor(geozone, exhibitor);
		} else {
			//Exhibitor selection context menu
			ContextMenu<MapViewExhibitorContextMenuCommandFactory> exhibitorContextMenu = this.contextMenuFactory.createExhibitorContextMenu();
			MapViewExhibitorContextMenuCommandFactory contextMenuCommandFactory = exhibitorContextMenu.createContextMenuCommandFactory();
			for(final Exhibitor exhibitor : exhibitorsInBoothID) {
				// Each handler captures its own final loop exhibitor. Tapping the second item
				// therefore opens a menu captioned with the second exhibitor's name.
				ContextMenuItemClickHandler handler = new ContextMenuItemClickHandler() {
					@Override
					public void onItemClick() {
						showBoothContextMenuForExhibitor(geozone, exhibitor);
					}
				};
				
				exhibitorContextMenu.executeCommand(contextMenuCommandFactory.createExhibitorMenuItemCommand(exhibitor.getName(), handler));
			}
			
			exhibitorContextMenu.show();
		}
	}
	
	/**
	 * Displays the booth context menu for the specified exhibitor
	 * @param geozone of the exhibitor booth
	 * @param exhibitor the exhibitor in the Booth
	 */
	private void showBoothContextMenuForExhibitor(final Geozone geozone, final Exhibitor exhibitor) {
		//BoothContext menu
		BrowsingModeContextMenuAggregate contextMenuCreator = new BrowsingModeContextMenuAggregate(this.contextMenuFactory, this.providerFactory);
		
		PositionResolver positionResolver = new MapPositionResolver(this.context);
		MapPosition mapPosition = positionResolver.newPositionFromGeozone(geozone.getForeignID());
		// The booth is flagged as selected only when its resolved position equals the last
		// searched position.
		boolean isBoothSelected = mapPosition.equals(this.searchLocationPosition);
		// The caption is the exhibitor's name rather than the booth's. The visited item is fed the
		// whole exhibitor.
		contextMenuCreator
			.setCaption(exhibitor.getName())
			.setWayFindingEnabled(this.wayFindingEnabled)
			.setIsSelectedBooth(isBoothSelected)
			.addRouteToItem(createRouteToMenuItemHandler(geozone))
			.addClearSelectionMenuItem(createClearSelectionMenuHandler())
			.addOpenExhibitorItem(createOpenExhibitorHandler(exhibitor))
			.addVisitedMenuItem(exhibitor).show();
	}

	private ContextMenuItemClickHandler createOpenExhibitorHandler(
			final Exhibitor exhibitor) {
		return new ContextMenuItemClickHandler() {
			
			@Override
			public void onItemClick() {
				// A new exhibitor dialog is built on each tap from the exhibitor's id.
				Dialog viewExhibitorDialog = dialogBuilder.createViewExhibitorDialog(exhibitor.getId());
				viewExhibitorDialog.show();
			}
		};
	}

	private LocationSelectedStrategy createDefaultStrategy() {
		return new LocationSelectedStrategy() {
			
			@Override
			public void selectLocation(GeolocationPosition location) {
				// Does the same as onUserPositionChanged: the picked location becomes the route
				// start for menus built afterwards.
				currentUserPosition = MapPosition.newPosition(location);
			}
		};
	}

	private ContextMenuItemClickHandler createRouteToMenuItemHandler(final Geozone geozone) {
		// Start and destination are fixed now, so later position changes do not affect this
		// handler once the menu is shown.
		final MapPosition start = this.currentUserPosition;
		final MapPosition destination = this.service.resolveGeozonePosition(geozone.getForeignID());
		
		return new ContextMenuItemClickHandler() {
			@Override
			public void onItemClick() {
				// The statistic is sent on every click, before the reachability check, whichever
				// branch follows.
				StatisticsFacade.sendStat(context, EventStatType.ROUTE_TO, "Map", geozone.getForeignID());
				// If the start can reach the destination, way-finding is requested at once.
				// Otherwise a location is requested, and the next user location selection becomes
				// the start. In that path the picked location is not stored as the user position.
				if (destination.isReachableFrom(start)) {
					eventBus.push(eventFactory.newOnWayFindingSelected(start, destination));
				} else {
					currentStrategy = new LocationSelectedStrategy() {
						@Override
						public void selectLocation(GeolocationPosition location) {
							eventBus.push(eventFactory.newOnWayFindingSelected(MapPosition.newPosition(location), destination));
							// Putting the default back makes the override fire once; later
							// selections only update the user position.
							currentStrategy = createDefaultStrategy();
						}
					};
					eventBus.push(eventFactory.createLocationRequestedEvent());
				}
			}
		};
	}
	
	private ContextMenuItemClickHandler createClearSelectionMenuHandler() {
		return new ContextMenuItemClickHandler() {
			@Override
			public void onItemClick() {
				eventBus.push(eventFactory.newOnBoothSelectionClearedEvent());
			}
		};
	}
	
	@Override
	public void listenTo(EventBus eventBus) {
		eventBus.register(OnGeozoneClickedEvent.class, this);
		eventBus.register(OnUserPositionChangedEvent.class, this);
		eventBus.register(OnUserLocationSelectedEvent.class, this);
		eventBus.register(OnSearchLocationSelectedEvent.class, this);
		eventBus.register(OnBoothSelectionClearedEvent.class, this);
		// The handlers push through this field, so listenTo must run before any menu item is
		// clicked.
		this.eventBus = eventBus;
	}

	@Override
	public void onUserPositionChanged(GeolocationPosition coord) {
		this.currentUserPosition = MapPosition.newPosition(coord);
	}

	@Override
	public void onUserLocationSelected(GeolocationPosition geolocationPosition) {
		// The effect depends on which strategy is installed at the moment the event arrives.
		this.currentStrategy.selectLocation(geolocationPosition);
	}
	
	@Override
	public void onSearchLocationSelected(MapPosition mapPosition) {
		this.searchLocationPosition = mapPosition;
	}
	
	@Override
	public void onSearchLocationCleared() {
		// Resetting to a null position means booth menus built afterwards only match a geozone
		// whose position equals the null position.
		this.searchLocationPosition = MapPosition.newNullPosition();
	}
	

	private interface LocationSelectedStrategy {
		void selectLocation(GeolocationPosition location);
	}

}
