/*
 * Finds a route between two map positions by crossing floorplans through warp points. Each
 * position is snapped to its closest lattice point, and the warps nearest those points are joined
 * by A* over the linker graph. The warp list is then trimmed so it starts where the route leaves
 * the start floorplan and ends where it arrives on the destination floorplan. execute builds the
 * providers and a new PathCollection, which the helpers fill in order: start leg, warp-to-warp
 * legs, end leg.
 */
package com.syrivel.domain.map.route.query;

import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.provider.FloorplanProvider;
import com.syrivel.domain.map.route.FloorplanPath;
import com.syrivel.domain.map.route.PathCollection;
import com.syrivel.domain.map.route.PathQueryResult;
import com.syrivel.domain.map.route.WayFindingFloorplanPathCreator;
import com.syrivel.domain.map.route.astar.AStarResolver;
import com.syrivel.domain.map.route.astar.FloorplanLinkerNodeProvider;
import com.syrivel.domain.map.route.astar.LatticePointNodeProvider;
import com.syrivel.domain.map.utils.PointFCollection;

import java.util.Collections;
import java.util.List;

public class ManyFloorplan implements PathQuery {
    private final MapPosition start;
    private final MapPosition destination;
    private FloorplanProvider floorplanProvider;
    private PathCollection path;
    private WayFindingFloorplanPathCreator floorplanPathCreator = new WayFindingFloorplanPathCreator();
    private String currentFloorplan;
    /**
     * These three providers are set by buildProviders at the start of each execute; every helper
     * below reads them.
     */
    LatticePointNodeProvider startLatticePointsprovider;
    LatticePointNodeProvider endLatticePointsprovider;
    FloorplanLinkerNodeProvider floorplanLinkerProvider;

    ManyFloorplan(MapPosition start, MapPosition destination, FloorplanProvider floorplanProvider) {
        this.start = start;
        this.destination = destination;
        this.floorplanProvider = floorplanProvider;
    }

    private void buildProviders() {
        startLatticePointsprovider = floorplanProvider.getLatticePointProvider(start.getFloorplanName());
        endLatticePointsprovider = floorplanProvider.getLatticePointProvider(destination.getFloorplanName());
        floorplanLinkerProvider = floorplanProvider.getFloorplanLinker();
    }

    /**
     * Picks the warp closest to the start lattice point on the start floorplan and the warp
     * closest to the end lattice point on the destination floorplan, then runs A* over the linker
     * graph between them. A null result becomes an empty list, which execute reports as no result.
     */
    private List<Short> resolveWarpPath(short startOID, Short endOID) {
        // WARP determination
        Short startWarpOID = floorplanLinkerProvider.getClosestPointOID(start.getFloorplanName(), startLatticePointsprovider.getNodeX(startOID), startLatticePointsprovider.getNodeY(startOID));
        Short endWarpOID = floorplanLinkerProvider.getClosestPointOID(destination.getFloorplanName(), endLatticePointsprovider.getNodeX(endOID), endLatticePointsprovider.getNodeY(endOID));

        AStarResolver wayFindingRequest = new AStarResolver(floorplanLinkerProvider, startWarpOID, endWarpOID);
        List<Short> warpPath = wayFindingRequest.resolvePath();
        if (!(warpPath != null)) {
            warpPath = Collections.EMPTY_LIST;
        }
        // For example, with warps [a1, a2, b1, b2, c1] on floorplans A, A, B, B, C, this step
        // keeps [a2, b1, b2, c1]; the loop below leaves that list unchanged, since c1 is the only
        // warp on C.
        mergeAllFirstWarpInSameFloorplan(warpPath, floorplanLinkerProvider);
        // Likewise trailing warps that share a floorplan with the one before, so the end walk starts
        // at the warp where the path arrives on the destination floorplan.
        while (warpPath.size() >= 2 && floorplanLinkerProvider.getWarpFloorPlan(warpPath.get(warpPath.size() - 1))
                .equals(floorplanLinkerProvider.getWarpFloorPlan(warpPath.get(warpPath.size() - 2))))
            warpPath.remove(warpPath.size() - 1);
        return warpPath;
    }

    @Override
    public PathQueryResult execute() {
        path = new PathCollection();
        buildProviders();
        // START GOAl DETERMINATION
        Short startOID = startLatticePointsprovider.getClosestPointOID(start.getX(), start.getY());
        Short endOID = endLatticePointsprovider.getClosestPointOID(destination.getX(), destination.getY());

        PathQueryResult result;

        if (startOID >= 0 && endOID >= 0) {
            // prepare A* for floor plan linker provider on route determination. Find the warp way.
            List<Short> warpPathWay = resolveWarpPath(startOID, endOID);
            // Empty when A* produced no warp path between the two chosen warps.
            if (warpPathWay.isEmpty()) {
                result = PathQueryResult.NO_RESULT_QUERY;
            } else {
                // start-warp case
                FloorplanPath startFloorplanWay = createStartFloorplanPath(startOID, warpPathWay.get(0), start.getFloorplanName());
                path.insert(startFloorplanWay);
                //  warp-warp case
                buildAllFloorplanPathBetweenTwoWarp(warpPathWay);
                // fill-in for the end segment
                FloorplanPath endFloorplanPath = createLastFloorplanPath(endOID, warpPathWay.get(warpPathWay.size() - 1), destination.getFloorplanName());
                path.insert(endFloorplanPath);
                result = new PathQueryResult(path);
            }
        } else {
            result = PathQueryResult.NO_RESULT_QUERY;
        }
        return result;
    }

    /**
     * Maps the first warp's linker coordinates to the lattice point at the same spot on the start
     * floorplan and runs A* from the start lattice point to it. It then prepends the exact start
     * position, so the leg begins at the requested point rather than at the snapped one.
     */
    private FloorplanPath createStartFloorplanPath(Short startOID, Short startWarpOID, String startFloorplanName) {
        Short firstWarpLatticePointOID = startLatticePointsprovider.getPointOID(floorplanLinkerProvider.getNodeX(startWarpOID), floorplanLinkerProvider.getNodeY(startWarpOID));
        PointFCollection wayPoints = floorplanPathCreator.createFromAStartAlgorithm(startOID, firstWarpLatticePointOID, startLatticePointsprovider);
        wayPoints.prepend(start.getX(), start.getY());
        FloorplanPath wayToFirstWarp = FloorplanPath.newPath(
                FloorplanPath.WayFindingPathPointType.START,
                FloorplanPath.WayFindingPathPointType.WARP_NEXT,
                wayPoints.toArray(), startFloorplanName);
        return wayToFirstWarp;
    }

    /**
     * Mirrors the start leg: A* runs from the lattice point under the last warp to the end lattice
     * point, then the exact destination is appended. It relies on the providers set by execute.
     */
    public FloorplanPath createLastFloorplanPath(Short endOID, Short endWarpOID, String endFloorplanName) {
        Short lastWarpLatticePointOID = endLatticePointsprovider.getPointOID(floorplanLinkerProvider.getNodeX(endWarpOID), floorplanLinkerProvider.getNodeY(endWarpOID));
        PointFCollection wayPoints = floorplanPathCreator.createFromAStartAlgorithm(lastWarpLatticePointOID, endOID, endLatticePointsprovider);
        wayPoints.append(destination.getX(), destination.getY());
        FloorplanPath wayFromLastWarp = FloorplanPath.newPath(FloorplanPath.WayFindingPathPointType.WARP_PREVIEW,
                FloorplanPath.WayFindingPathPointType.END,
                wayPoints.toArray(), endFloorplanName);
        return wayFromLastWarp;
    }

    /**
     * Removes from the front while the first two warps share a floorplan; a list of size 0 or 1 is
     * left as is.
     */
    private void mergeAllFirstWarpInSameFloorplan(List<Short> warpPath, FloorplanLinkerNodeProvider provider) {
        while (warpPath.size() >= 2 &&
                provider.getWarpFloorPlan(warpPath.get(0))
                        .equals(provider.getWarpFloorPlan(warpPath.get(1))))
            warpPath.remove(0);
    }

    /**
     * Treats each pair warpPath[i], warpPath[i+1] for odd i as arrival and exit on the floorplan
     * of warpPath[i], and builds the leg between them. For example, [a2, b1, b2, c1] has size 4,
     * so only i = 1 runs, giving the B leg from b1 to b2; the A and C legs come from the start and
     * end builders.
     */
    private void buildAllFloorplanPathBetweenTwoWarp(List<Short> warpPath) {
        for (int i = 1; i < warpPath.size() - 2; i = i + 2) {
            String floorplanName = floorplanLinkerProvider.getWarpFloorPlan(warpPath.get(i));
            // build path between two warp point;
            LatticePointNodeProvider currentProvider = floorplanProvider.getLatticePointProvider(floorplanName);
            this.currentFloorplan = floorplanName;
            // Warp coordinates from the linker graph are turned into lattice OIDs of this
            // floorplan by position lookup, so A* can run on the floorplan's own lattice.
            Short currentStartOID = currentProvider.getPointOID(
                    floorplanLinkerProvider.getNodeX(warpPath.get(i)),
                    floorplanLinkerProvider.getNodeY(warpPath.get(i)));
            Short currentEndOID = currentProvider.getPointOID(
                    floorplanLinkerProvider.getNodeX(warpPath.get(i + 1)),
                    floorplanLinkerProvider.getNodeY(warpPath.get(i + 1)));
            PointFCollection wayPoints = floorplanPathCreator.createFromAStartAlgorithm(currentStartOID, currentEndOID, currentProvider);
            FloorplanPath wayOnCurrentFloorplan = FloorplanPath.newPath(FloorplanPath.WayFindingPathPointType.WARP_PREVIEW,
                    FloorplanPath.WayFindingPathPointType.WARP_NEXT, wayPoints.toArray(), floorplanName);
            path.insert(wayOnCurrentFloorplan);
        }
    }

}
