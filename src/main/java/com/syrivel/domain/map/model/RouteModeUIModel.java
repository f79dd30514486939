/*
 * Keeps what the route-mode screen needs between events: the floorplan shown, the route being
 * followed, the user's map position, and whether a warning has already been shown, which starts
 * false.
 */
package com.syrivel.domain.map.model;

import com.syrivel.domain.entity.VisitableBooth;
import com.syrivel.domain.map.coordinate.MapPosition;

import java.util.List;

public class RouteModeUIModel {

    private String currentFloorplan;
    private Route currentRoute;
    private MapPosition currentUserPositions;
    private boolean warningWasShown = false;

    public RouteModeUIModel() {

    }

    public MapPosition getCurrentUserPositions() {
        return currentUserPositions;
    }

    public void setCurrentUserPositions(MapPosition currentUserPositions) {
        this.currentUserPositions = currentUserPositions;
    }

    public String getCurrentFloorplan() {
        return currentFloorplan;
    }

    public void setCurrentFloorplan(String currentFloorplan) {
        this.currentFloorplan = currentFloorplan;
    }

    /**
     * Walks the current route's booths in order and stops at the first whose foreign ID equals the
     * argument, so with duplicate IDs the earliest wins. It returns null when none match. A route
     * must be set first, because currentRoute is read without a check.
     */
    public VisitableBooth getRouteBoothByForeignID(String foreignId) {
        VisitableBooth targetBooth = null;
        List<VisitableBooth> routesBooths = currentRoute.getBooths();
        for (int i = 0; i < routesBooths.size() && targetBooth == null; i++) {
            VisitableBooth visitableBooth = routesBooths.get(i);
            if(visitableBooth.getForeignID().equals(foreignId)) {
                targetBooth = visitableBooth;
            }
        }
        return targetBooth;
    }

    public Route getCurrentRoute() {
        return currentRoute;
    }

    public void setCurrentRoute(Route currentRoute) {
        this.currentRoute = currentRoute;
    }

    public boolean isWarningWasShown() {
        return warningWasShown;
    }

    public void setWarningWasShown(boolean warningWasShown) {
        this.warningWasShown = warningWasShown;
    }
}
