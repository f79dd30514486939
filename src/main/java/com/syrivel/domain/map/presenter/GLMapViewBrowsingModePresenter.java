/*
 * Drives the map view in browsing mode. Bus events and view callbacks lead it to load floorplans,
 * centre or focus the map, and keep three overlays in step with the current floorplan: the route,
 * the user marker and the search marker. Each overlay starts as a null shape from the factory, and
 * every redraw calls `replaceWith` on the old shape, even when the new one is a null shape, which
 * is how an overlay is hidden. `refreshAllShapes` draws the route first and then the user marker,
 * which is skipped where the route overlays the user's position. Clicking near a route segment's
 * warp endpoint loads the adjacent floorplan. Saving and loading keep the current floorplan id and
 * pass the rest to the view. `setView` must be called before anything that touches `mapView`.
 */
package com.syrivel.domain.map.presenter;

import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;
import com.syrivel.common.event.Event;
import com.syrivel.common.event.EventBus;
import com.syrivel.domain.map.builder.MapNotificationBuilder;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.event.EventFactory;
import com.syrivel.domain.map.event.OnBoothSelectionClearedEvent;
import com.syrivel.domain.map.event.OnExpensiveObjectRestoredEvent;
import com.syrivel.domain.map.event.OnLoadStateEvent;
import com.syrivel.domain.map.event.OnRetainExpensiveObjectEvent;
import com.syrivel.domain.map.event.OnSaveStateEvent;
import com.syrivel.domain.map.event.OnSearchLocationSelectedEvent;
import com.syrivel.domain.map.event.OnUserLocationSelectedEvent;
import com.syrivel.domain.map.event.OnUserPositionChangedEvent;
import com.syrivel.domain.map.event.OnWayFindingClearedEvent;
import com.syrivel.domain.map.event.OnWayFindingCreatedEvent;
import com.syrivel.domain.map.event.OnWayFindingRestoredEvent;
import com.syrivel.domain.map.factory.BrowsingModeShapeFactory;
import com.syrivel.domain.map.listener.OnUserPositionSelectionCanceledListener;
import com.syrivel.domain.map.listener.SaveRestoreStateListener;
import com.syrivel.domain.map.listener.SearchLocationSelectedListener;
import com.syrivel.domain.map.listener.UserLocationSelectedListener;
import com.syrivel.domain.map.listener.UserPositionChangedEventListener;
import com.syrivel.domain.map.listener.WayFindingListener;
import com.syrivel.domain.map.notification.VisualNotification;
import com.syrivel.domain.map.route.FloorplanPath;
import com.syrivel.domain.map.route.PathCollection;
import com.syrivel.domain.map.route.astar.AStarUtil;
import com.syrivel.domain.map.service.MapUIService;
import com.syrivel.domain.map.shape.Shape;
import com.syrivel.domain.map.utils.IBundle;
import com.syrivel.domain.map.utils.IObjectBundle;
import com.syrivel.domain.map.view.MapView;

public class GLMapViewBrowsingModePresenter implements MapViewPresenter, SaveRestoreStateListener, SearchLocationSelectedListener,
        UserPositionChangedEventListener, UserLocationSelectedListener, WayFindingListener, OnUserPositionSelectionCanceledListener {
    /**
     * Passed to `focusOnRect` with the first route segment's bounds when a new route is shown.
     */
    public static final float BOOTH_WAY_FINDING_SCREEN_PROPORTION = 0.5F;
    /**
     * Bundle key for the current floorplan id. When loading, it takes priority over the service's
     * default-floorplan key.
     */
    public static final String CURRENT_FLOORPLAN_KEY = "current.floorplan";
    private MapView mapView;
    /**
     * Updated only by `onFloorplanLoaded`. Positions and route segments are matched against it to
     * decide what is drawn and what a click can hit.
     */
    private String currentFloorplan = "";
    private MapUIService services;
    private MapNotificationBuilder notificationBuilder;
    private EventFactory eventFactory;
    private EventBus eventBus;
    private BrowsingModeShapeFactory browsingModeShapeFactory;
    /**
     * Null while no route exists. Every use checks for null first.
     */
    private PathCollection currentWayFinding;
    private Shape currentWayFindingShape;
    private Shape currentUserLocationShape;
    private MapPosition currentUserPosition;
    private Shape searchLocationShape;
    /**
     * Null until the first position event. The user marker is only drawn once this is set.
     */
    private GeolocationPosition currentUserGeolocationPosition;

    public GLMapViewBrowsingModePresenter(MapUIService services, EventFactory eventFactory, EventBus eventBus, BrowsingModeShapeFactory wayFindingShape, MapNotificationBuilder notificationBuilder) {
        this.services = services;
        this.eventFactory = eventFactory;
        this.eventBus = eventBus;
        this.browsingModeShapeFactory = wayFindingShape;
        this.notificationBuilder = notificationBuilder;
        // Starting from null shapes lets `swapShape` call `replaceWith` on the old shape without
        // null checks.
        this.currentWayFindingShape = wayFindingShape.createNullShape();
        this.currentUserLocationShape = wayFindingShape.createNullShape();
        this.searchLocationShape = wayFindingShape.createNullShape();
        this.currentUserPosition = MapPosition.newNullPosition();
    }

    @Override
    public void listenTo(EventBus eventBus) {
        eventBus.register(OnWayFindingClearedEvent.class, this);
        eventBus.register(OnWayFindingCreatedEvent.class, this);
        eventBus.register(OnLoadStateEvent.class, this);
        eventBus.register(OnSaveStateEvent.class, this);
        eventBus.register(OnSearchLocationSelectedEvent.class, this);
        eventBus.register(OnExpensiveObjectRestoredEvent.class, this);
        eventBus.register(OnRetainExpensiveObjectEvent.class, this);
        eventBus.register(OnUserPositionChangedEvent.class, this);
        eventBus.register(OnUserLocationSelectedEvent.class, this);
        eventBus.register(OnWayFindingRestoredEvent.class, this);
        eventBus.register(OnBoothSelectionClearedEvent.class, this);
    }

    @Override
    public void onUserPositionChanged(GeolocationPosition coordinates) {
        displayUserPosition(coordinates);
    }

    private void displayUserPosition(GeolocationPosition coordinates) {
        this.currentUserPosition = MapPosition.newPosition(coordinates);
        this.currentUserGeolocationPosition = coordinates;
        refreshAllShapes();
    }

    @Override
    public void onUserLocationSelected(GeolocationPosition coordinates) {
        // Centres on the selected location, loading its floorplan if needed, and then records and
        // draws it as the user position.
        focusAt(MapPosition.newPosition(coordinates));
        displayUserPosition(coordinates);
    }

    private void focusAt(MapPosition position) {
        // The floorplan is loaded only when the position lies on another one. Centring happens in
        // both cases.
        if (!position.isInFloorplan(currentFloorplan)) {
            mapView.loadFloorplan(position.getFloorplanName());
        }
        mapView.centerMap(position.getX(), position.getY());
    }

    @Override
    public void onFloorplanLoaded(String floorplanID) {
        this.currentFloorplan = floorplanID;
        // The change is announced on the bus before the overlays are redrawn for the new
        // floorplan.
        eventBus.push(eventFactory.createFloorplanChangedEvent(floorplanID));
        refreshAllShapes();
    }


    private void refreshAllShapes() {
        // The route is drawn before the user marker. The marker's overlap test reads
        // `currentWayFinding` itself, not the route shape.
        drawWayFindingShape();
        drawCurrentPositionShape();
    }

    private void drawCurrentPositionShape() {
        Shape shapeToRemove = currentUserLocationShape;
        Shape newShape = browsingModeShapeFactory.createNullShape();

        boolean isInFloorplan = currentUserPosition.isInFloorplan(currentFloorplan);
        // When the route overlays the user's position, the marker becomes a null shape, so the
        // route stays visible there.
        boolean isOverlappedByWayFinding = currentWayFinding != null && currentWayFinding.overlay(currentUserPosition);

        if (isInFloorplan && !isOverlappedByWayFinding && currentUserGeolocationPosition != null) {
            this.currentUserLocationShape = browsingModeShapeFactory.createUserLocationShape(currentUserGeolocationPosition);
            newShape = currentUserLocationShape;
        }

        // The old marker is always replaced, even by a null shape, which is how it disappears when
        // a condition fails.
        swapShape(shapeToRemove, newShape);

    }

    private void drawWayFindingShape() {
        Shape shapeToRemove = currentWayFindingShape;
        Shape newWayFindingShape = browsingModeShapeFactory.createNullShape();
        // Only the segments on the current floorplan are drawn. If there are none, the old route
        // shape is replaced by a null shape.
        if (currentWayFinding != null && !currentWayFinding.getPathsForFloorplan(currentFloorplan).isEmpty()) {
            newWayFindingShape =
                    browsingModeShapeFactory.createWayFindingShape(currentWayFinding.getPathsForFloorplan(currentFloorplan));
            this.currentWayFindingShape = newWayFindingShape;
        }
        swapShape(shapeToRemove, newWayFindingShape);
    }

    private void swapShape(Shape shapeToRemove, Shape shapeToDraw) {
        shapeToRemove.replaceWith(shapeToDraw);
    }

    @Override
    public void setView(MapView view) {
        this.mapView = view;
    }

    @Override
    public void onGeozoneClicked(String geozoneForeignID) {
        Event onGeozoneClickedEvent = eventFactory.newOnGeozoneClickedEvent(geozoneForeignID);
        eventBus.push(onGeozoneClickedEvent);
    }

    @Override
    public boolean onShapeClicked(float clickedPointX, float clickedPointY) {
        boolean handled = true;
        if (currentWayFinding != null) {

            // Walks consecutive segments from the first one on the current floorplan. If none is
            // found here, the click is left unhandled.
            PathCollection.PathNode currentNode = currentWayFinding.getFirstPathOnFloorplan(currentFloorplan);
            // Finds the segment whose nearer endpoint is closest to the click. The result is null
            // when the walk finds no segment on the current floorplan.
            PathCollection.PathNode closestWayFindingPath =
                    findClosestWayFindingPathOnCurrentFloorplan(clickedPointX, clickedPointY, currentNode);
            if (closestWayFindingPath == null) {
                return false;
            }
            FloorplanPath.WayFindingPathPointType closestPointType =
                    findClosestPointTypeFromCoordinate(clickedPointX, clickedPointY, closestWayFindingPath.getData());

            // Only warp endpoints react: WARP_NEXT loads the next segment's floorplan and
            // WARP_PREVIEW the previous segment's. Any other type falls through and returns false.
            boolean closestIsWarp = closestPointType.equals(FloorplanPath.WayFindingPathPointType.WARP_NEXT) || closestPointType.equals(FloorplanPath.WayFindingPathPointType.WARP_PREVIEW);
            if (closestIsWarp) {
                String s = closestPointType.equals(FloorplanPath.WayFindingPathPointType.WARP_NEXT) ?
                        closestWayFindingPath.next().getData().getFloorplanName() :
                        closestWayFindingPath.previous().getData().getFloorplanName();
                mapView.loadFloorplan(s);
                return handled;
            }
        } 
        return false;
    }

    private FloorplanPath.WayFindingPathPointType findClosestPointTypeFromCoordinate(float clickedPointX, float clickedPointY, FloorplanPath path) {
        float startPointDistance = AStarUtil.resolveDistanceBetweenPoints(clickedPointX, clickedPointY, path.getFirstPoint().x, path.getFirstPoint().y);
        float endPointDistance = AStarUtil.resolveDistanceBetweenPoints(clickedPointX, clickedPointY, path.getLastPoint().x, path.getLastPoint().y);
        // Picks the nearer endpoint's type, and a tie goes to the end point. For example, a start
        // distance of 3 and an end distance of 5 return the start type.
        return startPointDistance < endPointDistance ? path.getStartPointType() : path.getEndPointType();
    }

    private PathCollection.PathNode findClosestWayFindingPathOnCurrentFloorplan(float clickedPointX, float clickedPointY, PathCollection.PathNode currentNode) {
        PathCollection.PathNode closestPathNode = null;
        // Starting at Float.MAX_VALUE makes sure the first segment examined is taken as the
        // closest so far.
        float closestDistance = Float.MAX_VALUE;
        // The walk stops at the first segment on another floorplan, so only the unbroken run
        // beginning at `currentNode` is searched.
        while ((currentNode != null) && currentNode.getData().getFloorplanName().equals(currentFloorplan)) {
            FloorplanPath path = currentNode.getData();
            float startPointDistance = AStarUtil.resolveDistanceBetweenPoints(clickedPointX, clickedPointY, path.getFirstPoint().x, path.getFirstPoint().y);
            float endPointDistance = AStarUtil.resolveDistanceBetweenPoints(clickedPointX, clickedPointY, path.getLastPoint().x, path.getLastPoint().y);
            // A segment's distance is that of its nearer endpoint. Points between the endpoints
            // are not considered.
            float currentPathClosestDistance = Math.min(startPointDistance, endPointDistance);

            // The comparison is strict, so among segments at equal distance the earliest one wins.
            if (currentPathClosestDistance < closestDistance) {
                closestDistance = currentPathClosestDistance;
                closestPathNode = currentNode;
            }

            currentNode = currentNode.next();
        }

        return closestPathNode;
    }

    @Override
    public void onSave(IBundle output) {
        output.putString(CURRENT_FLOORPLAN_KEY, currentFloorplan);
        // The floorplan id is written before the view adds its own state to the same bundle.
        mapView.save(output);
    }

    @Override
    public void onLoad(IBundle input) {
        String floorplanToLoad = "";
        // The saved current floorplan is tried first, then the service's default-floorplan key. If
        // neither exists, the initial value is left for `floorplanExist` to judge.
        if (input.containKey(CURRENT_FLOORPLAN_KEY)) {
            floorplanToLoad = input.getString(CURRENT_FLOORPLAN_KEY);
        } else if (input.containKey(services.getDefaultFloorplanBundleKey())) {
            floorplanToLoad = input.getString(services.getDefaultFloorplanBundleKey());
        }
        // An unknown floorplan shows a not-found notification and asks for the activity to close.
        // The view state is not loaded in that case, but the overlays are still refreshed below.
        if (!services.floorplanExist(floorplanToLoad)) {
            VisualNotification mapNotFoundDialog = notificationBuilder.createMapNotFoundNotification();
            mapNotFoundDialog.show();
            Event<?> onRequestedActivityToBeCloseEvent = eventFactory.createOnRequestedActivityToBeCloseEvent();
            eventBus.push(onRequestedActivityToBeCloseEvent);
        } else {
            // The floorplan is reloaded only when it differs from the current one. The view's own
            // saved state is applied afterwards in either case.
            if (!floorplanToLoad.equals(currentFloorplan)) {
                mapView.loadFloorplan(floorplanToLoad);
            }
            mapView.load(input);
        }

        refreshAllShapes();
    }

    @Override
    public void onExpensiveObjectRestored(IObjectBundle objectBundle) {
        mapView.loadExpensiveObject(objectBundle);
    }

    @Override
    public void onExpensiveObjectSaved(IObjectBundle objectBundle) {
        mapView.saveExpensiveObject(objectBundle);
    }


    private void focusToFirstPath(PathCollection wayFinding) {
        // Only the route's first segment is focused, and its floorplan is loaded first if it is
        // not the current one.
        FloorplanPath firstFloorplanPath = wayFinding.getFirst();
        if (!currentFloorplan.equals(firstFloorplanPath.getFloorplanName())) {
            mapView.loadFloorplan(firstFloorplanPath.getFloorplanName());
        }
        mapView.focusOnRect(firstFloorplanPath.getBounds(), BOOTH_WAY_FINDING_SCREEN_PROPORTION);
    }

    @Override
    public void onWayFindingCreated(PathCollection resultPath) {
        // The booth selection is cleared, the route is stored and drawn, and only then is the map
        // moved to the route's start.
        mapView.clearBoothSelection();
        currentWayFinding = resultPath;
        refreshAllShapes();
        focusToFirstPath(currentWayFinding);
    }

    @Override
    public void onWayFindingRestored(PathCollection resultPath) {
        // A restored route is drawn but not focused, unlike a newly created one.
        currentWayFinding = resultPath;
        refreshAllShapes();
    }

    @Override
    public void onWayFindingCleared() {
        // With the route gone, the redraw hides the route shape and lets the user marker show
        // where the route used to cover it.
        currentWayFinding = null;
        refreshAllShapes();
    }

    @Override
    public void onUserPositionSelectionCanceled() {
        // Only the map position is reset here, not the stored geolocation. The redraw runs the
        // floorplan test against the null position.
        currentUserPosition = MapPosition.newNullPosition();
        refreshAllShapes();
    }

    @Override
    public void onSearchLocationSelected(MapPosition position) {
        Shape shapeToRemove = searchLocationShape;
        Shape newShape = browsingModeShapeFactory.createNullShape();

        // The marker is shown and focused on a known floorplan (loaded if it is not the current one)
        // where the route does not cover it. Otherwise the old marker is replaced by nothing.
        boolean isInFloorplan = services.floorplanExist(position.getFloorplanName());
        // The search marker is shown and focused only on a floorplan the service knows and where
        // the route does not cover the position. Otherwise the old marker is replaced by a null
        // shape.
        boolean isOverlappedByWayFinding = currentWayFinding != null && currentWayFinding.overlay(position);

        if (isInFloorplan && !isOverlappedByWayFinding) {
            focusAt(position);
            this.searchLocationShape = browsingModeShapeFactory.createSearchLocationShape(position);
            newShape = searchLocationShape;
        }

        swapShape(shapeToRemove, newShape);

    }

    @Override
    public void onSearchLocationCleared() {
        // Clears the current marker shape in place rather than swapping in a new null shape.
        searchLocationShape.clear();
    }
}
