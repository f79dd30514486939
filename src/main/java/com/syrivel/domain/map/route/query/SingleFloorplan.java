/*
 * Finds a walking path between two exact map positions on one floorplan. Both positions are
 * snapped to the nearest lattice points of the start position's floorplan, and A* runs between
 * those points through WayFindingFloorplanPathCreator. The exact positions are then added at both
 * ends of the waypoints. The result always wraps a PathCollection, which stays empty when no route
 * can be built.
 */
package com.syrivel.domain.map.route.query;

import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.provider.FloorplanProvider;
import com.syrivel.domain.map.route.FloorplanPath;
import com.syrivel.domain.map.route.PathCollection;
import com.syrivel.domain.map.route.PathQueryResult;
import com.syrivel.domain.map.route.WayFindingFloorplanPathCreator;
import com.syrivel.domain.map.route.astar.LatticePointNodeProvider;
import com.syrivel.domain.map.utils.PointFCollection;

public class SingleFloorplan implements PathQuery {

    private final MapPosition start;
    private final MapPosition destination;
    private FloorplanProvider floorplanProvider;

    /**
     * Both positions are expected to share the start's floorplan, because only that floorplan's
     * lattice is looked up.
     */
    SingleFloorplan(MapPosition start, MapPosition destination, FloorplanProvider floorplanProvider) {
        this.start = start;
        this.destination = destination;
        this.floorplanProvider = floorplanProvider;
    }

    @Override
    public PathQueryResult execute() {
        // The destination is also resolved against this lattice, so a destination on another
        // floorplan is snapped to a point of the start's floorplan.
        LatticePointNodeProvider provider =
                floorplanProvider.getLatticePointProvider(start.getFloorplanName());
        Short startOID = provider.getClosestPointOID(start.getX(), start.getY());
        Short endOID = provider.getClosestPointOID(destination.getX(), destination.getY());
        PathCollection path = new PathCollection();
        PathQueryResult result = new PathQueryResult(path);
        // -1 marks a point that could not be resolved
        if (startOID.equals(endOID) ||
            startOID.shortValue() == -1 ||
            endOID.shortValue() == -1) {
            // If both positions snap to the same point, or either cannot be snapped, the empty
            // collection is returned instead of running A*.
            return result;
        }
        WayFindingFloorplanPathCreator pathCreator = new WayFindingFloorplanPathCreator();
        PointFCollection wayPoints = pathCreator.createFromAStartAlgorithm(startOID, endOID, provider);
        if (wayPoints.isEmpty()) {
            return result;
        }
        // The snapped points only approximate the real positions, so the exact start is put in
        // front and the exact destination at the back of the waypoints.
        wayPoints.prepend(start.getX(), start.getY());
        wayPoints.append(destination.getX(), destination.getY());
        FloorplanPath way =
                FloorplanPath.newPath(FloorplanPath.WayFindingPathPointType.START,
                        FloorplanPath.WayFindingPathPointType.END,
                        wayPoints.toArray(),
                        start.getFloorplanName());
        path.insert(way);
        return result;
    }
}
