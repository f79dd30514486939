/*
 * Turns a path collection into an ordered list of visitable locations, starting at the start
 * floorplan and moving floorplan by floorplan. For each path on a floorplan it records the path.
 * When that path starts at a START or WARP_PREVIEW point, the strategy adds a location built from
 * every recorded path on that floorplan; other point types add nothing.
 */
package com.syrivel.domain.map.navigation;

import com.syrivel.domain.map.navigation.visitable.VisitableLocation;
import com.syrivel.domain.map.route.FloorplanPath;
import com.syrivel.domain.map.route.PathCollection;
import com.syrivel.domain.map.route.PathCollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class WayFindingLocationCreator {

    /**
     * Grows across calls and is never cleared, so a second createWayFindingLocation on the same
     * instance also sees the paths from earlier calls.
     */
    private List<FloorplanPath> allFloorplanPath = new ArrayList<>();
    private WayFindingLocationCreatorStrategy strategy;
    private String startFloorplan;

    public WayFindingLocationCreator(String startFloorplan, WayFindingLocationCreatorStrategy strategy) {
        this.strategy = strategy;
        this.startFloorplan = startFloorplan;
    }

    public List<VisitableLocation> createWayFindingLocation(PathCollection resultPath) {
        PathCollection.PathNode current = resultPath.getFirstPathOnFloorplan(startFloorplan);
        List<VisitableLocation> resultLocations = new ArrayList<>();
        // A do-while, so the start floorplan is always handled. The collection must hold a path on
        // that floorplan, since current is dereferenced before any null check. The loop ends when
        // moving to the next floorplan yields null.
        do {
            Iterable<FloorplanPath> pathsForFloorplan = resultPath.getPathsForFloorplan(current.getData().getFloorplanName());
            List<VisitableLocation> locationsForFloorplan = createLocationsForAFloorplan(pathsForFloorplan);
            resultLocations.addAll(locationsForFloorplan);
            current = PathCollectionUtils.moveToNextFloorplan(current);
        } while (current != null);
        return resultLocations;
    }

    private List<VisitableLocation> createLocationsForAFloorplan(Iterable<FloorplanPath> allPathIntoSameFloorplan) {
        List<VisitableLocation> resultLocations = new ArrayList<>();
        for (FloorplanPath floorplanPath : allPathIntoSameFloorplan) {
            allFloorplanPath.add(floorplanPath);
            // The list handed over holds the paths recorded so far on this floorplan, with this
            // one last. With p1 (START) then p2 (WARP_PREVIEW), the start call gets [p1] and the
            // warp call gets [p1, p2].
            if (floorplanPath.getStartPointType().equals(FloorplanPath.WayFindingPathPointType.START)) {
                strategy.addStartLocationToList(resultLocations, filterPathForFloorplan(allFloorplanPath,floorplanPath.getFloorplanName()));
            } else if (floorplanPath.getStartPointType().equals(FloorplanPath.WayFindingPathPointType.WARP_PREVIEW)) {
                strategy.addWarpLocationToList(resultLocations, filterPathForFloorplan(allFloorplanPath,floorplanPath.getFloorplanName()));
            }
        }
        return resultLocations;
    }

    private List<FloorplanPath> filterPathForFloorplan(List<FloorplanPath> floorplanPaths,String floorplan) {
        List <FloorplanPath> paths = new ArrayList<>();
        for (FloorplanPath floorplanPath : floorplanPaths) {
            if (floorplanPath.getFloorplanName().equals(floorplan)) {
                paths.add(floorplanPath);
            }
        }
        return paths;
    }

    public interface WayFindingLocationCreatorStrategy {
        void addStartLocationToList(List<VisitableLocation> resultLocations, List<FloorplanPath> allPathsIntoFloorplan);

        void addWarpLocationToList(List<VisitableLocation> resultLocations, List<FloorplanPath> allPathsIntoFloorplan);
    }


}
