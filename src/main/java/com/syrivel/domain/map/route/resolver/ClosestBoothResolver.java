/*
 * Chooses the next booth a visitor should go to from a set of candidates. Booths on the visitor's
 * current floorplan come first and are ranked by the lattice provider's heuristic cost from the
 * lattice point nearest the visitor. Only when no candidate is on that floorplan are other
 * floorplans searched. For each of them, A* routes are computed over the floorplan-linker graph
 * between every pair of warp nodes of the two floorplans. Each route is scored by its travel
 * distance plus a fixed penalty per floorplan change, and then the straight distance from the
 * route's last warp to the nearest booth there is added. The lowest total wins.
 */
package com.syrivel.domain.map.route.resolver;

import android.util.Pair;

import com.syrivel.domain.entity.VisitableBooth;
import com.syrivel.domain.map.coordinate.MapCoordinate;
import com.syrivel.domain.map.provider.FloorplanProvider;
import com.syrivel.domain.map.route.astar.AStarResolver;
import com.syrivel.domain.map.route.astar.AStarUtil;
import com.syrivel.domain.map.route.astar.FloorplanLinkerNodeProvider;
import com.syrivel.domain.map.route.astar.LatticePointNodeProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * ClosestBoothResolver implementation used to implement user context Booth Resolver.
 * This booth resolver use the shortest way to resolve booth.
 */
public class ClosestBoothResolver implements BoothResolver {

    /**
     * Added once for each step of a warp path that moves to a different floorplan, so changing
     * floors weighs far more than walking between warps on one floor.
     */
    public final static float FLOORPLAN_CHANGE_SCORE = 5000;

    private FloorplanProvider floorplanProvider;
    private FloorplanLinkerNodeProvider linkerNodeProvider;

    /**
     * Create a new instance of ClosestBoothResolver
     * @param floorplanProvider map floorplan provider
     */
    public ClosestBoothResolver(FloorplanProvider floorplanProvider) {
        this.floorplanProvider = floorplanProvider;
        // The linker graph is fetched once here and shared by all cross-floorplan scoring.
        this.linkerNodeProvider = floorplanProvider.getFloorplanLinker();
    }

    /**
     * Resolve the next closest booth to current context
     * @param coordinate the current context
     * @param booths the booth list to choose from
     * @return the shortest way booth
     */
    @Override
    public VisitableBooth resolveNextBooth(MapCoordinate coordinate,
                                           Iterable<VisitableBooth> booths) {
        VisitableBooth currentFloorplanClosestBooth = resolveClosestBoothIntoFloorplan(coordinate,
                                                                                      booths);
        if (currentFloorplanClosestBooth == null) {
            VisitableBooth bestBooth = this.resolveBetterBoothIntoOtherFloorplan(coordinate, booths);
            // If no other-floorplan route gives a booth, the first candidate is returned. This
            // needs a non-empty candidate set, or next() throws.
            currentFloorplanClosestBooth = bestBooth == null ?
                                            booths.iterator().next() :
                                            bestBooth;
        }
        return currentFloorplanClosestBooth;
    }

    private VisitableBooth resolveBetterBoothIntoOtherFloorplan(MapCoordinate coordinate,
                                                               Iterable<VisitableBooth> boothCandidates) {
        // Seeded with the visitor's floorplan so that floorplan is skipped, and each other
        // floorplan is scored only once even when it holds several candidates.
        List<String> visitedFloorplan = new ArrayList<String>();
        visitedFloorplan.add(coordinate.getFloorplanName());
        VisitableBooth bestBooth = null;
        float bestScore = Float.MAX_VALUE;
        for (VisitableBooth booth : boothCandidates) {
            if (!visitedFloorplan.contains(booth.getFloorplanName())) {
                visitedFloorplan.add(booth.getFloorplanName());
                Iterable<VisitableBooth> sameFloorplanBooth =
                        this.extractMapBoothIntoFloorplan(booth.getFloorplanName(), boothCandidates);
                List<List<Short>> paths = resolveAllPathBetweenTwoFloorplans(coordinate.getFloorplanName(),
                        booth.getFloorplanName());
                LatticePointNodeProvider latticePointProvider = this.floorplanProvider.getLatticePointProvider(booth.getFloorplanName());
                for (List<Short> path : paths) {
                    float baseScore = computePathScoreToFloorplan(coordinate, path);
                    Short lastWarpOID = path.get(path.size() - 1);
                    Pair<VisitableBooth, Float> resultPair =
                            resolveClosestBoothToWarp(lastWarpOID, sameFloorplanBooth, latticePointProvider);
                    // The total is the route score plus the distance from its last warp to the
                    // nearest booth. For example, 5030 for the route plus 40 to the booth gives
                    // 5070, which beats an earlier best of 6000.
                    float currentScore = baseScore + resultPair.second;
                    if (currentScore < bestScore) {
                        bestBooth = resultPair.first;
                        bestScore = currentScore;
                    }
                }
            }
        }
        return bestBooth;
    }

    private Pair<VisitableBooth, Float> resolveClosestBoothToWarp(Short warpOID,
                                                                  Iterable<VisitableBooth> sameFloorplanBooth,
                                                                  LatticePointNodeProvider latticePointProvider) {
        // If no booth is given, the pair carries a null booth. The caller always passes the
        // floorplan of the current booth, so the set holds at least that booth.
        float bestScore = Integer.MAX_VALUE;
        VisitableBooth closestBoothFromWarp = null;
        for (VisitableBooth targetBooth : sameFloorplanBooth) {
            // Mixes coordinates from two providers: the booth's geozone lattice point and the
            // warp's linker node position.
            Short boothOID = latticePointProvider.getGeozonePointOID(targetBooth.getForeignID());
            float scoreToBooth = AStarUtil.resolveDistanceBetweenPoints(
                    latticePointProvider.getNodeX(boothOID), latticePointProvider.getNodeY(boothOID),
                                linkerNodeProvider.getNodeX(warpOID), linkerNodeProvider.getNodeY(warpOID));
            if (scoreToBooth < bestScore) {
                bestScore = scoreToBooth;
                closestBoothFromWarp = targetBooth;
            }
        }
        return new Pair<VisitableBooth, Float>(closestBoothFromWarp, bestScore);
    }

    /**
     *  Determine if the current position is near one of the visitableBooth from interests.
     * @param coordinate current context
     * @param boothCandidates list of candidate booths
     * @return one booth or not depending on the shortest way between current context and booth containing in boothCandidates param.
     */
    public VisitableBooth
    resolveClosestBoothIntoFloorplan(MapCoordinate coordinate, Iterable<VisitableBooth> boothCandidates) {
        Iterable<VisitableBooth> sameFloorplanBooth = this.extractMapBoothIntoFloorplan(coordinate.getFloorplanName(), boothCandidates);
        boolean containBoothInSameFloorplan = sameFloorplanBooth.iterator().hasNext();
        return containBoothInSameFloorplan ?
                findBoothWithSmallerHeuristicIntoCurrentFloorplan(coordinate, sameFloorplanBooth) : null;
    }

    /**
     * Runs one A* search for every pair of start and end warps, for example 2 × 3 = 6 searches.
     * Pairs with no route (null) are dropped, so the list may be empty.
     */
    public List<List<Short> > resolveAllPathBetweenTwoFloorplans(String startFloorplan, String endFloorplan) {
        short[] startWarpsOID = this.linkerNodeProvider.getNeighborNodesOIDIntoFloorplan(startFloorplan);
        short[] endWarpsOID = this.linkerNodeProvider.getNeighborNodesOIDIntoFloorplan(endFloorplan);
        List<List<Short> > paths = new ArrayList<List<Short> >();
        for (int i = 0; i != startWarpsOID.length; ++i) {
            for (int j = 0; j != endWarpsOID.length; ++j) {
                AStarResolver wayFindingRequest =
                        new AStarResolver(this.linkerNodeProvider, startWarpsOID[i], endWarpsOID[j]);
                List<Short> warpPath = wayFindingRequest.resolvePath();
                if (warpPath != null) {
                    paths.add(warpPath);
                }
            }
        }
        return paths;
    }

    private float
    computePathScoreToFloorplan(MapCoordinate start, List<Short> warpPath) {
        // Starts with the distance from the visitor to the first warp of the path.
        float score = AStarUtil.resolveDistanceBetweenPoints(start.getX(), start.getY(),
                                                             linkerNodeProvider.getNodeX(warpPath.get(0)),
                                                             linkerNodeProvider.getNodeY(warpPath.get(0)));
        for (int i = 1; i < warpPath.size(); ++i) {
            String lastFloorplan = linkerNodeProvider.getWarpFloorPlan(warpPath.get(i - 1));
            String currentFloorplan = linkerNodeProvider.getWarpFloorPlan(warpPath.get(i));
            // A step across floorplans adds only the fixed penalty and no distance. For example,
            // 10 to the first warp, then a floor change (+5000), then 20 between warps on one
            // floor gives 5030.
            if (!lastFloorplan.equals(currentFloorplan)) {
                score += FLOORPLAN_CHANGE_SCORE;
            } else {
                score+= AStarUtil.resolveDistanceBetweenPoints(
                        linkerNodeProvider.getNodeX(warpPath.get(i - 1)),
                        linkerNodeProvider.getNodeY(warpPath.get(i - 1)),
                        linkerNodeProvider.getNodeX(warpPath.get(i)),
                        linkerNodeProvider.getNodeY(warpPath.get(i)));
            }
        }
        return score;
    }

    /**
     * Keeps matching booths in their input order; returns an empty list when none match.
     */
    public Iterable<VisitableBooth>
    extractMapBoothIntoFloorplan(String floorplan, Iterable<VisitableBooth> boothCandidates) {
        List<VisitableBooth> booths = new ArrayList<VisitableBooth>();
        for (VisitableBooth boothCandidate : boothCandidates) {
            if (floorplan.equals(boothCandidate.getFloorplanName())) {
                booths.add(boothCandidate);
            }
        }
        return booths;
    }

    public VisitableBooth
    findBoothWithSmallerHeuristicIntoCurrentFloorplan(MapCoordinate coordinate, Iterable<VisitableBooth> boothCandidates) {
        float smallerCost = Float.MAX_VALUE;
        VisitableBooth smallerCostBooth = null;
        VisitableBooth lastInvalidBooth = null;
        LatticePointNodeProvider nodeProvider =
                this.floorplanProvider.getLatticePointProvider(coordinate.getFloorplanName());
        // The visitor is snapped once to the nearest lattice point, and every booth's cost is
        // measured from that point.
        Short startOID = nodeProvider.getClosestPointOID(coordinate.getX(), coordinate.getY());
        for (VisitableBooth boothCandidate : boothCandidates) {
            Short targetOID = nodeProvider.getGeozonePointOID(boothCandidate.getForeignID());
            float currentHeuristicCost = nodeProvider.getHeuristicCost(startOID, targetOID);
            // -1 means no cost could be computed for this booth
            if (currentHeuristicCost == -1.0F) {
                lastInvalidBooth = boothCandidate;
                continue;
            }
            else if (currentHeuristicCost < smallerCost) {
                smallerCostBooth = boothCandidate;
                smallerCost = currentHeuristicCost;
            }
        }
        // A ranked booth wins. Otherwise the last booth with a -1 cost is returned, and the result
        // is null only when no candidates are given.
        if (smallerCostBooth != null) {
            lastInvalidBooth = smallerCostBooth;
        }
        return lastInvalidBooth;
    }
}
