package com.syrivel.domain.map.route.query;

import com.syrivel.domain.entity.Booth;
import com.syrivel.domain.map.provider.FloorplanProvider;
import com.syrivel.domain.map.route.FloorplanPath;
import com.syrivel.domain.map.route.PathCollection;
import com.syrivel.domain.map.route.PathQueryResult;
import com.syrivel.domain.map.route.WayFindingFloorplanPathCreator;
import com.syrivel.domain.map.route.astar.LatticePointNodeProvider;
import com.syrivel.domain.map.utils.PointFCollection;

/**
 * PathQuery implementation associated with a request between two booth
 */
public class SingleFloorplanQuery implements PathQuery {

    private Booth startBooth;
    private Booth endBooth;
    private FloorplanProvider floorplanProvider;

    /**
     * Create a query used by the user can interact in a single floorplan
     * The startBooth and endBooth parameters must be on the same floorplan
     * @param startBooth the starting booth
     * @param endBooth the destination booth
     * @param floorplanProvider the provider associated with the map
     */
    public SingleFloorplanQuery(Booth startBooth, Booth endBooth, FloorplanProvider floorplanProvider) {
        this.startBooth = startBooth;
        this.endBooth = endBooth;
        this.floorplanProvider = floorplanProvider;
    }

    /**
     * Try to resolve a path using the A* algorithm
     * The path must be inside the floorplan containing both booths
     * @return result of the operation (contains way <tt>PathCollection</tt>)
     */
    @Override
    public PathQueryResult execute() {
        String floorplanName = this.startBooth.getFloorplanName();
        LatticePointNodeProvider provider = this.floorplanProvider.getLatticePointProvider(floorplanName);
        // Booths are mapped to lattice points by their foreign ID rather than by position, and
        // both are looked up in the start booth's floorplan.
        Short startOID = provider.getGeozonePointOID(this.startBooth.getForeignID());
        Short endOID = provider.getGeozonePointOID(this.endBooth.getForeignID());
        PathCollection path = new PathCollection();
        // The result shares this PathCollection, so returning early yields an empty path rather
        // than null.
        PathQueryResult result = new PathQueryResult(path);
        // -1 marks a point that could not be resolved
        if (startOID.equals(endOID) ||
            startOID.shortValue() == -1 ||
            endOID.shortValue() == -1) {
            return result;
        }
        WayFindingFloorplanPathCreator pathCreator = new WayFindingFloorplanPathCreator();
        PointFCollection wayPoints = pathCreator.createFromAStartAlgorithm(startOID, endOID, provider);
        // An empty waypoint list means A* found no route, and the empty result is returned.
        if (wayPoints.isEmpty()) {
            return result;
        }
        // Unlike the position query, no extra end points are added here, so the path starts and
        // ends at the booths' lattice points.
        FloorplanPath way =
                FloorplanPath.newPath(FloorplanPath.WayFindingPathPointType.START,
                                      FloorplanPath.WayFindingPathPointType.END,
                                      wayPoints.toArray(),
                                      this.startBooth.getFloorplanName());
        path.insert(way);
        return result;
    }
}
