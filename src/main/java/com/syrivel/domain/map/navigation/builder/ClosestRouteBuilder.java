/*
 * Builds a route that begins at the first booth an iterator yields from the user's position, then
 * follows a booth iterator through the rest. A second iterator, seeded with that start booth,
 * orders the visits and feeds a way-finding location provider wrapped in a cursor. When a
 * way-finding path exists from the position to the start booth, the locations along it go into a
 * list cursor. That list cursor is combined with the route cursor through a two-cursor delegator,
 * with the list cursor passed first.
 */
package com.syrivel.domain.map.navigation.builder;

import com.syrivel.domain.entity.VisitableBooth;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.model.Route;
import com.syrivel.domain.map.navigation.LocationCursor;
import com.syrivel.domain.map.navigation.WayFindingLocationCreator;
import com.syrivel.domain.map.navigation.cursor.NavigationCursorFactory;
import com.syrivel.domain.map.navigation.provider.VisitableLocationProvider;
import com.syrivel.domain.map.navigation.provider.WayFindingQueryLocationProvider;
import com.syrivel.domain.map.navigation.visitable.VisitableLocation;
import com.syrivel.domain.map.navigation.visitable.VisitableLocationFactory;
import com.syrivel.domain.map.route.FloorplanPath;
import com.syrivel.domain.map.route.PathCollection;
import com.syrivel.domain.map.route.factory.BoothResolverFactory;
import com.syrivel.domain.map.route.iterator.IteratorFactory;
import com.syrivel.domain.map.route.iterator.SerializableIterator;
import com.syrivel.domain.map.route.resolver.BoothResolver;
import com.syrivel.domain.map.route.resolver.WayFindingPathResolver;
import com.syrivel.domain.map.service.MapUIService;

import java.util.ArrayList;
import java.util.List;

public class ClosestRouteBuilder implements RouteBuilder {

    /**
     * Index passed with every warp location created on the way from the user's position to the
     * start booth.
     */
    public static final int USER_LOCATION_BOOTH_INDEX = 1;
    private MapUIService mapService;
    public IteratorFactory iteratorFactory;
    private NavigationCursorFactory cursorFactory;
    private WayFindingPathResolver wayFindingQueryProvider;
    private VisitableLocationFactory visitableLocationFactory;

    public ClosestRouteBuilder(MapUIService mapService, IteratorFactory iteratorFactory, NavigationCursorFactory cursorFactory, WayFindingPathResolver wayFindingQueryProvider, VisitableLocationFactory visitableLocationFactory) {
        this.mapService = mapService;
        this.iteratorFactory = iteratorFactory;
        this.cursorFactory = cursorFactory;
        this.wayFindingQueryProvider = wayFindingQueryProvider;
        this.visitableLocationFactory = visitableLocationFactory;
    }

    /**
     * Takes only the first booth that the position-seeded iterator yields. buildRoute checks that
     * the list is not empty before calling.
     */
    private VisitableBooth resolveStartBooth(MapPosition position, List<VisitableBooth> visitableBooths, BoothResolver closestBoothResolver){
        SerializableIterator<VisitableBooth> boothIterator = iteratorFactory.createBoothIterator(visitableBooths, position,closestBoothResolver, mapService.getFloorplanProvider());
         return boothIterator.next();
    }

    @Override
    public Route buildRoute(List<VisitableBooth> visitableBooths, MapPosition startPosition) {
        // The same resolver drives both the start-booth lookup and the visit iterator.
        BoothResolverFactory boothResolverFactory = new BoothResolverFactory();
        BoothResolver closestBoothResolver = boothResolverFactory.createClosestBoothResolver(mapService.getFloorplanProvider());
        // No booth: a route with no location (the null cursor for an empty route).
        if (visitableBooths.isEmpty()) {
            return new Route(visitableBooths, iteratorFactory.createBoothIterator(visitableBooths, startPosition, closestBoothResolver,
                    mapService.getFloorplanProvider()), cursorFactory.newNullCursor(visitableLocationFactory));
        }
        VisitableBooth startBooth = resolveStartBooth(startPosition, visitableBooths, closestBoothResolver);
        SerializableIterator<VisitableBooth> boothIterator = iteratorFactory.createBoothIterator(visitableBooths,startBooth,closestBoothResolver, mapService.getFloorplanProvider());
        // Copies the caller's list so that adding the start booth never changes it. The start
        // booth is appended only when no booth with its foreign ID is already in the list.
        List<VisitableBooth> booths = new ArrayList<>(visitableBooths);
        if(!routeContainBooth(startBooth.getForeignID(), booths)){
            booths.add(startBooth);
        }
        // The provider and the returned Route share this list and iterator, so the cursor's
        // locations come from the same booths the route exposes.
        VisitableLocationProvider provider = new WayFindingQueryLocationProvider(booths, boothIterator, wayFindingQueryProvider,visitableLocationFactory, mapService.createCoordinateBuilder());
        LocationCursor navigationPathCursor = cursorFactory.newVisitableLocationCursor(provider);
        navigationPathCursor = decorateCursorWithStartPosition(startPosition, startBooth, navigationPathCursor,cursorFactory);
        return new Route(booths, boothIterator,navigationPathCursor);
    }

    /**
     * Asks the path resolver for a path from the position to the start booth, and returns the
     * cursor unchanged if that path is empty. Otherwise the path's start and warp locations go
     * into a list cursor, which is combined with the given cursor and passed first.
     */
    private LocationCursor decorateCursorWithStartPosition(final MapPosition startPosition, final VisitableBooth startBooth, LocationCursor navigationPathCursor, NavigationCursorFactory cursorFactory) {
        PathCollection pathCollection = wayFindingQueryProvider.resolveWayFinding(startPosition,startBooth);
        if(!pathCollection.isEmpty()){
            WayFindingLocationCreator creator = new WayFindingLocationCreator(startPosition.getFloorplanName(), new WayFindingLocationCreator.WayFindingLocationCreatorStrategy() {
                @Override
                public void addStartLocationToList(List<VisitableLocation> resultLocations, List<FloorplanPath> allPathsIntoFloorplan) {
                    // allPathsIntoFloorplan is never empty here, because the creator records the
                    // current path before calling. Its first entry is used.
                    VisitableLocation locationToAdd = visitableLocationFactory.createStartLocation(startPosition,startBooth, allPathsIntoFloorplan.get(0));
                    resultLocations.add(locationToAdd);
                }

                @Override
                public void addWarpLocationToList(List<VisitableLocation> resultLocations, List<FloorplanPath> allPathsIntoFloorplan) {
                    VisitableLocation locationToAdd = visitableLocationFactory.createFloorplanWarpLocation(allPathsIntoFloorplan,null,startBooth,USER_LOCATION_BOOTH_INDEX);
                    resultLocations.add(locationToAdd);
                }
            });
            LocationCursor currentLocationCursor = cursorFactory.newListCursor(creator.createWayFindingLocation(pathCollection));
            navigationPathCursor = cursorFactory.newTwoCursorsDelegator(currentLocationCursor,navigationPathCursor);
        }
        return navigationPathCursor;
    }

    /**
     * Linear scan that stops at the first booth with an equal foreign ID. An empty list gives
     * false.
     */
    public boolean routeContainBooth(String foreignId, List<VisitableBooth> routesBooths) {
        boolean contain = false;
        for (int i = 0; i < routesBooths.size() && !contain; i++) {
            VisitableBooth visitableBooth = routesBooths.get(i);
            contain = visitableBooth.getForeignID().equals(foreignId);
        }
        return contain;
    }
}
