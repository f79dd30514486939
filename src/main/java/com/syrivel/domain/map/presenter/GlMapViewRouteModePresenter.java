package com.syrivel.domain.map.presenter;

import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;
import com.syrivel.common.event.Event;
import com.syrivel.common.event.EventBus;
import com.syrivel.domain.entity.VisitableBooth;
import com.syrivel.domain.map.builder.MapDialogBuilder;
import com.syrivel.domain.map.builder.MapNotificationBuilder;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.coordinate.SerializableMapPosition;
import com.syrivel.domain.map.dialog.Dialog;
import com.syrivel.domain.map.dialog.ProgressDialog;
import com.syrivel.domain.map.dialog.result.DismissDialogHandler;
import com.syrivel.domain.map.dialog.result.OkCancelDialogHandler;
import com.syrivel.domain.map.event.EventFactory;
import com.syrivel.domain.map.event.OnExpensiveObjectRestoredEvent;
import com.syrivel.domain.map.event.OnLoadStateEvent;
import com.syrivel.domain.map.event.OnRequestNext;
import com.syrivel.domain.map.event.OnRequestPrevious;
import com.syrivel.domain.map.event.OnRetainExpensiveObjectEvent;
import com.syrivel.domain.map.event.OnSaveStateEvent;
import com.syrivel.domain.map.event.OnUserLocationSelectedEvent;
import com.syrivel.domain.map.event.OnUserPositionChangedEvent;
import com.syrivel.domain.map.event.OnUserPositionSelectionCanceled;
import com.syrivel.domain.map.factory.MapDataProviderFactory;
import com.syrivel.domain.map.factory.MapViewContextMenuFactory;
import com.syrivel.domain.map.factory.RouteShapeFactory;
import com.syrivel.domain.map.listener.NavigationRequestListener;
import com.syrivel.domain.map.listener.OnUserPositionSelectionCanceledListener;
import com.syrivel.domain.map.listener.SaveRestoreStateListener;
import com.syrivel.domain.map.listener.UserLocationSelectedListener;
import com.syrivel.domain.map.listener.UserPositionChangedEventListener;
import com.syrivel.domain.map.model.Route;
import com.syrivel.domain.map.model.RouteModeUIModel;
import com.syrivel.domain.map.navigation.LocationCursor;
import com.syrivel.domain.map.navigation.RouteView;
import com.syrivel.domain.map.navigation.RouteVisitableLocationRenderer;
import com.syrivel.domain.map.navigation.VisitableLocationRenderer;
import com.syrivel.domain.map.navigation.builder.RouteBuilder;
import com.syrivel.domain.map.navigation.visitable.VisitableLocation;
import com.syrivel.domain.map.notification.VisualNotification;
import com.syrivel.domain.map.notification.handler.NotificationHandler;
import com.syrivel.domain.map.provider.VisitableBoothDataProvider;
import com.syrivel.domain.map.route.query.PathQueryFactory;
import com.syrivel.domain.map.route.resolver.CachedWayFindingPathResolver;
import com.syrivel.domain.map.service.MapUIService;
import com.syrivel.domain.map.shape.Shape;
import com.syrivel.domain.map.utils.IBundle;
import com.syrivel.domain.map.utils.IObjectBundle;
import com.syrivel.domain.map.utils.NullBundle;
import com.syrivel.domain.map.utils.PositionResolver;
import com.syrivel.domain.map.utils.Rect;
import com.syrivel.domain.map.view.MapView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GlMapViewRouteModePresenter implements MapViewPresenter,
		SaveRestoreStateListener, NavigationRequestListener,
		UserLocationSelectedListener, OnUserPositionSelectionCanceledListener, UserPositionChangedEventListener, RouteView {

	/**
	 * Object-bundle key for the route's booth list; written on save only when a route exists and
	 * read back into cachedRouteRoute on restore.
	 */
	private static final String BOOTH_LIST_SAVED_KEY = "current.saved.booth.list";
	/**
	 * State-bundle key for the serialized route; whether onLoad finds it decides between restoring
	 * a route and starting the location flow.
	 */
	public static final String CURRENT_ROUTE_SAVED_KEY = "current.saved.route";
	/**
	 * Used in both bundles: the state bundle gets the serializable user position, the object
	 * bundle gets the route's current user booth, and only the state-bundle value is read back
	 * here.
	 */
	private static final String USER_POSITION_SAVED_KEY = "current.user.position.booth";
	/**
	 * Object-bundle key for the path resolver, whose cache is kept across a restore instead of
	 * being rebuilt.
	 */
	private static final String WAY_FINDING_CACHED_QUERY_SAVED_KEY = "way.finding.query.cached";


	/**
	 * Set through setView; onSave, onLoad and the view-forwarding methods dereference it, so
	 * setView has to come before them.
	 */
	private MapView mapView;
	private final MapUIService mapService;
	/**
	 * Passed by reference to each RouteModeContextMenuPresenter, so visited toggles there act on
	 * the same route this presenter draws.
	 */
	private RouteModeUIModel model = new RouteModeUIModel();
	private final EventBus eventBus;
	private final EventFactory eventFactory;
	private RouteShapeFactory shapeFactory;
	private MapNotificationBuilder notificationBuilder;
	private RouteBuilder routeBuilder;
	private MapDialogBuilder dialogBuilder;
	private PositionResolver positionResolver;	
	/**
	 * Stays null until the user presses OK on the instruction dialog;
	 * onUserPositionSelectionCanceled checks for that before dismissing.
	 */
	private ProgressDialog progressDialog;
	private MapViewContextMenuFactory contextMenuFactory;
	/**
	 * Starts as a null shape so onUserPositionChanged can call clear before any real marker
	 * exists.
	 */
	private Shape userLocationShape;
	/**
	 * Booth list restored from the object bundle; createRouteFromSavedData empties it, so onLoad
	 * reuses it for at most one route.
	 */
	private List<VisitableBooth> cachedRouteRoute = new ArrayList<>();	
	private CachedWayFindingPathResolver wayFindingQueryProvider;
	private VisitableLocationRenderer visitableLocationRenderer;	
	/**
	 * Read by the progress dialog's dismiss handler to decide whether dismissal means giving up
	 * and returning to browse mode.
	 */
	private boolean locationFound = false;

	public GlMapViewRouteModePresenter(MapUIService mapService,
			EventFactory eventFactory, EventBus eventBus,
			RouteShapeFactory shapeFactory,
			MapNotificationBuilder notificationBuilder,
			RouteBuilder routeBuilder, MapDialogBuilder dialogBuilder, PositionResolver positionResolver,
			MapViewContextMenuFactory contextMenuFactory) {
		this.mapService = mapService;
		this.eventFactory = eventFactory;
		this.eventBus = eventBus;
		this.shapeFactory = shapeFactory;
		this.notificationBuilder = notificationBuilder;
		this.routeBuilder = routeBuilder;
		this.dialogBuilder = dialogBuilder;
		this.positionResolver = positionResolver;
		this.contextMenuFactory = contextMenuFactory;
		this.userLocationShape = shapeFactory.createNullShape();
		// Built fresh here, but onExpensiveObjectRestored replaces it with the retained instance
		// so its cached paths survive.
		this.wayFindingQueryProvider = new CachedWayFindingPathResolver(new PathQueryFactory(mapService.getFloorplanProvider(), positionResolver));
		this.visitableLocationRenderer = new RouteVisitableLocationRenderer(this.shapeFactory);
	}

	@Override
	public void onFloorplanLoaded(String floorplanID) {
		Event<?> floorplanChangedEvent = eventFactory.createFloorplanChangedEvent(floorplanID);
		eventBus.push(floorplanChangedEvent);
		// Recorded so switchFloorplan skips reloading the plan already shown and
		// onUserPositionChanged draws only positions on this floorplan.
		model.setCurrentFloorplan(floorplanID);
	}

	@Override
	public void setView(MapView view) {
		this.mapView = view;
	}

	@Override
	public void onGeozoneClicked(String boothForeignID) {
		// A new presenter per click; it shares the model and renderer, so its redraws use the live
		// route.
		RouteModeContextMenuPresenter contextMenuPresenter = new RouteModeContextMenuPresenter(
				this.mapService, this.dialogBuilder, this.model, visitableLocationRenderer, this.contextMenuFactory);
		contextMenuPresenter.createBoothContextMenu(boothForeignID);
	}

	@Override
	public boolean onShapeClicked(float clickedPointX, float clickedPointY) {
		// Route mode does not consume shape clicks, so this returns false for every point.
		return false;
	}

	@Override
	public void onSave(IBundle output) {
		// View state is saved even without a route; route and position are written only when a
		// route exists, so a later onLoad without the route key restarts the location flow.
		mapView.save(output);

		Route currentRoute = model.getCurrentRoute();
		if (currentRoute == null) {
			return;
		}

		output.putSerializable(CURRENT_ROUTE_SAVED_KEY, currentRoute);
		// The position is wrapped for serialization; onLoad unwraps it with readPosition.
		output.putSerializable(USER_POSITION_SAVED_KEY, SerializableMapPosition.newSerializableMapPosition(model.getCurrentUserPositions()));
	}

	@Override
	public void onLoad(IBundle input) {
		if (!input.containKey(CURRENT_ROUTE_SAVED_KEY)) {
			createRouteWithWarningIfNeeded();
		} else {
			// Prefers the booth list retained through the object bundle and falls back to the
			// provider only when that list is empty.
			List<VisitableBooth> boothsIntoRoute = cachedRouteRoute;
			if (cachedRouteRoute.isEmpty()) {
				MapDataProviderFactory providerFactory = mapService.getProviderFactory();
				VisitableBoothDataProvider routeBoothProvider = providerFactory.createVisitableBoothProvider();
				boothsIntoRoute = routeBoothProvider.pullAllBooths();
			}
			
			if (input.containKey(USER_POSITION_SAVED_KEY)) {
				// The position is restored before the route is created because
				// createRouteFromSavedData builds its fallback route from the model's current
				// position.
				model.setCurrentUserPositions(input.getSerializable(USER_POSITION_SAVED_KEY, SerializableMapPosition.newSerializerFactory()).readPosition());
			}

			createRouteFromSavedData(input, boothsIntoRoute);

			Route route = model.getCurrentRoute();
			LocationCursor routeCursor = route.getRouteCursor();

			// Redraws the step the cursor already points at, without moving it, so the restored
			// screen matches the saved step.
			moveToLocation(routeCursor.getCurrentLocation());

			mapView.load(input);
		}
	}

	@Override
	public void onExpensiveObjectRestored(IObjectBundle objectBundle) {
		mapView.loadExpensiveObject(objectBundle);
		this.wayFindingQueryProvider = (CachedWayFindingPathResolver)objectBundle.get(WAY_FINDING_CACHED_QUERY_SAVED_KEY);
		// Both replace the values set in the constructor or by an earlier route; the unchecked
		// casts rely on onExpensiveObjectSaved having stored these types under these keys.
		this.cachedRouteRoute = (List<VisitableBooth>)objectBundle.get(BOOTH_LIST_SAVED_KEY);
	}

	@Override
	public void onExpensiveObjectSaved(IObjectBundle objectBundle) {
		mapView.saveExpensiveObject(objectBundle);
		// The resolver cache is kept even when no route exists, while the booth list and user
		// booth below need a current route.
		objectBundle.put(WAY_FINDING_CACHED_QUERY_SAVED_KEY,
				this.wayFindingQueryProvider);
		Route currentRoute = model.getCurrentRoute();
		if (currentRoute == null) {
			return;
		}

		objectBundle.put(BOOTH_LIST_SAVED_KEY, currentRoute.getBooths());
		objectBundle.put(USER_POSITION_SAVED_KEY, currentRoute.getCurrentUserBooth());
	}

	/**
	 * Pulls every visitable booth, gives up through validateBoothList when the route would be
	 * pointless, otherwise builds the route and draws its first step; if moveFirst returns false,
	 * nothing is drawn.
	 */
	private void createNewRoute() {
		MapDataProviderFactory providerFactory = mapService.getProviderFactory();
		VisitableBoothDataProvider boothProvider = providerFactory.createVisitableBoothProvider();
		List<VisitableBooth> visitableBooths = boothProvider.pullAllBooths();
		
		if (validateBoothList(visitableBooths)) {
			// A NullBundle stands in for saved state, so the same setup as a restore (model
			// update, cache reset, size event) applies to new routes.
			createRouteFromSavedData(new NullBundle(), visitableBooths);
			Route currentRoute = model.getCurrentRoute();
			LocationCursor routeCursor = currentRoute.getRouteCursor();
			if (routeCursor.moveFirst()) {
				VisitableLocation currentLocation = routeCursor.getCurrentLocation();
				moveToLocation(currentLocation);
			}
		}
	}
	
	/**
	 * Returns false and shows the no-booth alert (whose dismissal switches to browse mode) in two
	 * cases: the list is empty, or its only booth is the one at the user's position. Example:
	 * booths [B7] with the user resolved to B7 gives an alert and false; [B7, B9] gives true.
	 */
	private boolean validateBoothList(List<VisitableBooth> visitableBooths) {
		boolean valid = false;
		if (visitableBooths.isEmpty()) {
			VisualNotification noBoothFoundForRouteDialog = notificationBuilder.createNoBoothFoundForRouteAlert(
					new NotificationHandler() {
						@Override
						public void onNotificationDone() {
							switchToBrowseMode();
						}
					});
			noBoothFoundForRouteDialog.show();
		} else {
			VisitableBooth firstBooth = visitableBooths.get(0);
			// The user's model position is turned into a booth foreign ID so it can be compared
			// with the single booth in the list.
			String currentUserLocationBoothForeignID = positionResolver.boothForeignIDFromLocation(model.getCurrentUserPositions());
			if (visitableBooths.size() == 1 && firstBooth.getForeignID().equals(currentUserLocationBoothForeignID)) {
				VisualNotification noBoothFoundForRouteDialog = notificationBuilder.createNoBoothFoundForRouteAlert(
						new NotificationHandler() {
							@Override
							public void onNotificationDone() {
								switchToBrowseMode();
							}
						});
				noBoothFoundForRouteDialog.show();
			} else {
				valid = true;
			}
		}
		
		return valid;
	}

	private void createRouteFromSavedData(IBundle bundle, List<VisitableBooth> visitableBooths) {
		Route route = bundle.getSerializable(CURRENT_ROUTE_SAVED_KEY, Route
				.newSerializerFactory(routeBuilder.buildRoute(visitableBooths, model.getCurrentUserPositions())));
		model.setCurrentRoute(route);
		// Clears the restored list so a later onLoad pulls booths from the provider rather than
		// reusing a stale list.
		cachedRouteRoute = Collections.emptyList();
		// The event carries the booth count minus one, for example 4 for a route of 5 booths.
		Event<?> onRouteSizeChangedEvent = eventFactory.createOnRouteSizeChangedEvent(route.getBooths().size() - 1);
		eventBus.push(onRouteSizeChangedEvent);
	}

	private void switchToBrowseMode() {
		eventBus.push(eventFactory.createOnChangedToBrowsingModeEvent());
	}
	
	/**
	 * Shows the instruction dialog: OK asks for the location and shows the progress dialog, Cancel
	 * returns to browse mode.
	 */
	private void createRouteWithWarning() {
		Dialog smartRouteInstructionDialog = dialogBuilder.createSmartRouteInstructionAlert(new OkCancelDialogHandler() {
			@Override
			public void onOk() {
				requestLocation();
				createProgressDialog();
			}

			@Override
			public void onCancel() {
				switchToBrowseMode();		
			}
		});
		
		smartRouteInstructionDialog.show();
		// Set right after showing, whatever the user picks, so later loads without a saved route
		// skip straight to requestLocation.
		model.setWarningWasShown(true);
	}
	
	private void requestLocation() {
		// The request is only an event; the answer comes back as onUserLocationSelected or
		// onUserPositionSelectionCanceled.
		eventBus.push(eventFactory.createLocationRequestedEvent());
	}
	
	private void createProgressDialog() {
		progressDialog = dialogBuilder.createRetrieveLocationProgressDialog(new DismissDialogHandler() {@Override
			public void onDismiss() {
				// Dismissal before any location arrived sends the user to browse mode; after
				// onUserLocationSelected sets the flag, dismissal keeps route mode.
				if (!locationFound) {
					switchToBrowseMode();
				}
			}});

		progressDialog.show();
	}
	
	private void createRouteWithWarningIfNeeded() {
		if (model.isWarningWasShown()) {
			requestLocation();
		} else {
			createRouteWithWarning();
		}	
	}

	@Override
	public void listenTo(EventBus eventBus) {
		// Must run for the presenter to get any of these nine event types from the bus.
		eventBus.register(OnSaveStateEvent.class, this);
		eventBus.register(OnLoadStateEvent.class, this);
		eventBus.register(OnRequestNext.class, this);
		eventBus.register(OnRequestPrevious.class, this);
		eventBus.register(OnExpensiveObjectRestoredEvent.class, this);
		eventBus.register(OnRetainExpensiveObjectEvent.class, this);
		eventBus.register(OnUserLocationSelectedEvent.class, this);
		eventBus.register(OnUserPositionChangedEvent.class, this);
		eventBus.register(OnUserPositionSelectionCanceled.class, this);
	}

	@Override
	public void onUserLocationSelected(GeolocationPosition geolocationPosition) {
		// Set before the dialog is dismissed so its dismiss handler does not switch to browse
		// mode.
		locationFound = true;
		// Stored before createNewRoute because validation and the route builder both read the
		// position from the model.
		model.setCurrentUserPositions(MapPosition.newPosition(geolocationPosition));
		createNewRoute();
		
		dismissProgressDialog();
	}

	private void dismissProgressDialog() {
		progressDialog.dismiss();
	}

	@Override
	public void onUserPositionSelectionCanceled() {
		// The dialog exists only if OK was pressed; clearing the flag makes its dismiss handler
		// treat this as no location found.
		if (progressDialog != null) {
			locationFound = false;
			progressDialog.dismiss();
		}
		switchToBrowseMode();
	}

	/*
	 * Route controller
	 */
	@Override
	public void onRequestNext() {
		// Assumes a route exists; when moveNext returns false at the end of the route, nothing is
		// redrawn.
		Route currentRoute = model.getCurrentRoute();
		LocationCursor routeCursor = currentRoute.getRouteCursor();
		if (routeCursor.moveNext()) {
			VisitableLocation currentLocation = routeCursor.getCurrentLocation();
			moveToLocation(currentLocation);
		}
	}

	@Override
	public void onRequestPrevious() {
		// Mirrors onRequestNext; at the first step movePrevious returns false and the screen is
		// left unchanged.
		Route currentRoute = model.getCurrentRoute();
		LocationCursor routeCursor = currentRoute.getRouteCursor();
		if (routeCursor.movePrevious()) {
			VisitableLocation currentLocation = routeCursor.getCurrentLocation();
			moveToLocation(currentLocation);
		}
	}

	private void moveToLocation(VisitableLocation location) {
		//visit to execute any logic when this route step is actual
		location.visit(this, model.getCurrentRoute());
		//this is the drawer that draw current step
		location.draw(visitableLocationRenderer, model.getCurrentRoute());
	}

	
	@Override
	public void switchFloorplan(final String floorplanName) {
		// Skips a reload when the requested plan is already current; the model is updated later by
		// onFloorplanLoaded once the view has loaded it.
		if (floorplanName.equals(model.getCurrentFloorplan())) {
			return;
		}
		mapView.loadFloorplan(floorplanName);
	}

	@Override
	public void setNextBoothLabel(VisitableBooth currentBooth, VisitableBooth nextBooth, int currentBoothIndex) {
		// Booth labels are published as a bus event rather than drawn here.
		eventBus.push(eventFactory.createCurrentNextBoothChangedEvent(currentBooth, nextBooth, currentBoothIndex));
	}

	@Override
	public void focusOnRect(Rect bounds, float boothWayFindingScreenProportion) {
		mapView.focusOnRect(bounds, boothWayFindingScreenProportion);		
	}

	@Override
	public void focusOnBooth(String boothForeignID, boolean scroll) {
		mapView.focusOnBooth(boothForeignID);
	}
	
	@Override
	public void onUserPositionChanged(GeolocationPosition coord) {
		// The old marker is always cleared; a new one is drawn only when the position is on the
		// current floorplan, so an off-floor position leaves no marker.
		userLocationShape.clear();
		if (coord.getFloorplan().equals(model.getCurrentFloorplan())) {
			userLocationShape = shapeFactory.createUserLocationShape(coord);
			userLocationShape.draw();	
		}
	}
}
