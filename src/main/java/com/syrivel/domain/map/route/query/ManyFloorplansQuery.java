/*
 * Finds a route between two booths by crossing floorplans through warp points. Each booth is
 * placed at the geozone lattice point registered for its foreign ID, and the warps closest to
 * those points are joined by A* over the linker graph. The warp list is then trimmed to the exit
 * from the start floorplan and the arrival on the end floorplan. execute builds the providers and
 * a new PathCollection, then adds the start leg, each warp-to-warp leg and the end leg in that
 * order.
 */
package com.syrivel.domain.map.route.query;

import com.syrivel.domain.entity.Booth;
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

public class ManyFloorplansQuery implements PathQuery{
    private Booth startBooth, endBooth;
    private FloorplanProvider floorplanProvider;
    private PathCollection path;
    private WayFindingFloorplanPathCreator floorplanPathCreator = new WayFindingFloorplanPathCreator();
    private String currentFloorplan;
    /**
     * These are set by buildProviders at the start of each execute; the leg builders below read
     * them.
     */
    LatticePointNodeProvider startLatticePointsprovider;
    LatticePointNodeProvider endLatticePointsprovider;
    FloorplanLinkerNodeProvider floorplanLinkerProvider;

    public ManyFloorplansQuery(Booth startBooth, Booth endBooth, FloorplanProvider floorplanProvider) {
        this.startBooth = startBooth;
        this.endBooth = endBooth;
        this.floorplanProvider = floorplanProvider;
    }

    private void buildProviders() {
        startLatticePointsprovider =  floorplanProvider.getLatticePointProvider(startBooth.getFloorplanName());
        endLatticePointsprovider =  floorplanProvider.getLatticePointProvider(endBooth.getFloorplanName());
        floorplanLinkerProvider =  floorplanProvider.getFloorplanLinker();
    }

    /**
     * Chooses the warp nearest each booth's lattice point on that booth's floorplan and runs A*
     * over the linker graph between the two warps. A null path becomes an empty list, which
     * execute turns into NO_RESULT_QUERY.
     */
    private List<Short> resolveWarpPath(short startOID, Short endOID) {
        // WARP determination
        Short startWarpOID = floorplanLinkerProvider.getClosestPointOID(startBooth.getFloorplanName(), startLatticePointsprovider.getNodeX(startOID), startLatticePointsprovider.getNodeY(startOID));
        Short endWarpOID = floorplanLinkerProvider.getClosestPointOID(endBooth.getFloorplanName(),endLatticePointsprovider.getNodeX(endOID), endLatticePointsprovider.getNodeY(endOID));

        AStarResolver wayFindingRequest = new AStarResolver(floorplanLinkerProvider, startWarpOID, endWarpOID);
        List<Short> warpPath = wayFindingRequest.resolvePath();
        if (!(warpPath != null)) {
            warpPath = Collections.EMPTY_LIST;
        }
        // For example, warps [s1, s2, m1, m2, e1] on floorplans S, S, M, M, E become [s2, m1, m2,
        // e1]; the loop below leaves that list unchanged, since only e1 lies on E.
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
        Short startOID = startLatticePointsprovider.getGeozonePointOID(startBooth.getForeignID());
        Short endOID = endLatticePointsprovider.getGeozonePointOID(endBooth.getForeignID());

        PathQueryResult result;

        if (startOID >= 0 && endOID >= 0) {
            // prepare A* for floor plan linker provider on route determination. Find the warp way.
            List<Short> warpPathWay = resolveWarpPath(startOID, endOID);
            // An empty list here means A* returned no warp path.
            if (warpPathWay.isEmpty()) {
                result = PathQueryResult.NO_RESULT_QUERY;
            } else {
                // start-warp case
                FloorplanPath startFloorplanWay = createStartFloorplanPath(startOID, warpPathWay.get(0), startBooth.getFloorplanName());
                path.insert(startFloorplanWay);
                //  warp-warp case
                buildAllFloorplanPathBetweenTwoWarp(warpPathWay);
                // fill-in for the end segment
                FloorplanPath endFloorplanPath = createLastFloorplanPath(endOID, warpPathWay.get(warpPathWay.size() - 1), endBooth.getFloorplanName());
                path.insert(endFloorplanPath);
                result = new PathQueryResult(path);
            }
        } else {
            result = PathQueryResult.NO_RESULT_QUERY;
        }
        return result;
    }

    /**
     * A* runs from the booth's geozone lattice point to the lattice point under the first warp.
     * The leg starts at that lattice point itself, with no extra point prepended.
     */
    private FloorplanPath createStartFloorplanPath(Short startOID, Short startWarpOID, String startFloorplanName) {
        Short firstWarpLatticePointOID = startLatticePointsprovider.getPointOID(floorplanLinkerProvider.getNodeX(startWarpOID), floorplanLinkerProvider.getNodeY(startWarpOID));
        PointFCollection wayPoints = floorplanPathCreator.createFromAStartAlgorithm(startOID, firstWarpLatticePointOID, startLatticePointsprovider);
        FloorplanPath wayToFirstWarp = FloorplanPath.newPath(
                FloorplanPath.WayFindingPathPointType.START,
                FloorplanPath.WayFindingPathPointType.WARP_NEXT,
                wayPoints.toArray(), startFloorplanName);
        return wayToFirstWarp;
    }

    /**
     * A* runs from the lattice point under the last warp to the end booth's geozone point, with no
     * extra point appended. It depends on the providers set by execute.
     */
    public FloorplanPath createLastFloorplanPath(Short endOID, Short endWarpOID, String endFloorplanName) {
        Short lastWarpLatticePointOID = endLatticePointsprovider.getPointOID(floorplanLinkerProvider.getNodeX(endWarpOID), floorplanLinkerProvider.getNodeY(endWarpOID));
        PointFCollection wayPoints = floorplanPathCreator.createFromAStartAlgorithm(lastWarpLatticePointOID, endOID, endLatticePointsprovider);
        FloorplanPath wayFromLastWarp = FloorplanPath.newPath(FloorplanPath.WayFindingPathPointType.WARP_PREVIEW,
                FloorplanPath.WayFindingPathPointType.END,
                wayPoints.toArray(), endFloorplanName);
        return wayFromLastWarp;
    }

    /**
     * Removes from the front while the first two warps share a floorplan, so index 0 becomes the
     * exit from the start floorplan.
     */
    private void mergeAllFirstWarpInSameFloorplan(List<Short> warpPath, FloorplanLinkerNodeProvider provider) {
        while (warpPath.size() >= 2 &&
               provider.getWarpFloorPlan(warpPath.get(0))
                       .equals(provider.getWarpFloorPlan(warpPath.get(1))))
           warpPath.remove(0);
    }

    /**
     * For odd i, warpPath[i] and warpPath[i+1] are taken as entry and exit on the floorplan of
     * warpPath[i]. For example, size 4 runs only i = 1, and size 6 runs i = 1 and 3; the outer
     * floorplans are covered by the start and end legs.
     */
    private void buildAllFloorplanPathBetweenTwoWarp(List<Short> warpPath) {
        for (int i = 1; i < warpPath.size() - 2; i = i + 2) {
            String floorplanName = floorplanLinkerProvider.getWarpFloorPlan(warpPath.get(i));
            // build path between two warp point;
            LatticePointNodeProvider currentProvider = floorplanProvider.getLatticePointProvider(floorplanName);
            this.currentFloorplan = floorplanName;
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
