/*
 * Chooses and builds the PathQuery for a request. Booth-to-booth requests pick a single- or
 * multi-floorplan query by comparing floorplan names. Requests that start from a position go
 * through SingleManyFloorplanDelegator, which receives this factory, and the package-private
 * creators build the position-based SingleFloorplan and ManyFloorplan queries.
 */
package com.syrivel.domain.map.route.query;

import com.syrivel.domain.entity.Booth;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.provider.FloorplanProvider;
import com.syrivel.domain.map.route.PathCollection;
import com.syrivel.domain.map.utils.PositionResolver;

public class PathQueryFactory {
    private final FloorplanProvider floorplanProvider;
    private PositionResolver resolver;

    public PathQueryFactory(FloorplanProvider provider, PositionResolver resolver) {
        this.floorplanProvider = provider;
        this.resolver = resolver;
    }

    public PathQuery createCachedQuery(PathCollection queryResult) {
        return new CachedQuery(queryResult);
    }

    public PathQuery createWayFindingQuery(MapPosition startLocation, MapPosition destinationLocation) {
        return new SingleManyFloorplanDelegator(this, startLocation, destinationLocation);
    }

    /**
     * The end booth becomes a map position through the PositionResolver and its foreign ID, so
     * this request follows the same position-to-position route as the overload above.
     */
    public PathQuery createWayFindingQuery(MapPosition startLocation, Booth endBooth) {
        return new SingleManyFloorplanDelegator(this, startLocation, resolver.newPositionFromBooth(endBooth.getForeignID()));
    }

    public PathQuery createWayFindingQuery(Booth startBooth, Booth endBooth) {
        String startFloorplanName = startBooth.getFloorplanName();
        // Names are compared with equals, so any difference, including letter case, sends the
        // request to ManyFloorplansQuery.
        return startFloorplanName.equals(endBooth.getFloorplanName()) ?
                new SingleFloorplanQuery(startBooth, endBooth, floorplanProvider) :
                new ManyFloorplansQuery(startBooth, endBooth, floorplanProvider);
    }

    PathQuery createSingleFloorplanQuery(MapPosition startLocation, MapPosition destinationLocation) {
        return new SingleFloorplan(startLocation, destinationLocation, floorplanProvider);
    }

    PathQuery createManyFloorplanQuery(MapPosition start, MapPosition destination) {
        return new ManyFloorplan(start, destination, floorplanProvider);
    }
}
