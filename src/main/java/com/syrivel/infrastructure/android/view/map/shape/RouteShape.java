/*
 * Draws the route while the user travels between booths. The last entry of visiblePath is the
 * current leg and gets its own path style, while earlier entries are drawn as visited. Booth
 * icons, hall-change markers, the next-stop icon and the user marker each come from the
 * RouteShapeFactory. The strategy decides which booths are hidden under the current position and
 * what the user marker looks like.
 */
package com.syrivel.infrastructure.android.view.map.shape;

import com.syrivel.domain.entity.VisitableBooth;
import com.syrivel.domain.map.factory.RouteShapeFactory;
import com.syrivel.domain.map.route.FloorplanPath;
import com.syrivel.domain.map.route.FloorplanPath.WayFindingPathPointType;
import com.syrivel.domain.map.shape.Shape;
import com.syrivel.domain.map.utils.PointF;

import java.util.ArrayList;
import java.util.List;

public class RouteShape implements Shape {

    /**
     * Callers decide through this which booth lies under the current position and so gets no booth
     * icon, and which shape marks the user at a given point.
     */
    public interface RouteShapeDrawerStrategy {
        boolean overlayCurrentPosition(VisitableBooth booth);
        Shape createUserPositionShape(PointF userPosition);
    }

    private List<FloorplanPath> visiblePath;
    private List<Shape> routeShapes = new ArrayList<Shape>();
    private List<VisitableBooth> allVisibleBoothIntoRoute;
    private VisitableBooth nextBooth;
    private RouteShapeFactory shapeFactory;
    private RouteShapeDrawerStrategy drawerStrategy;

    public RouteShape(List<FloorplanPath> visiblePath, List<VisitableBooth> visibleBooths, VisitableBooth nextBooth, RouteShapeFactory shapeFactory, RouteShapeDrawerStrategy drawerStrategy) {
        this.visiblePath = visiblePath;
        this.allVisibleBoothIntoRoute = visibleBooths;
        this.drawerStrategy = drawerStrategy;
        this.nextBooth = nextBooth;
        this.shapeFactory = shapeFactory;
    }

    public void clear() {
        for(Shape shape : routeShapes) {
            shape.clear();
        }
        routeShapes.clear();
    }

    public void draw() {
        List<FloorplanPath> visitedPath = new ArrayList<FloorplanPath>();
        // Copies all but the last path. With a single path, the visited list is empty and that
        // path serves only as the current leg. An empty visiblePath throws at the get that
        // follows.
        for(int i = 0; i < visiblePath.size() - 1; i++){
            visitedPath.add(visiblePath.get(i));
        }
        FloorplanPath currentPositionPath = visiblePath.get(visiblePath.size()-1);

        routeShapes.add(shapeFactory.createVisitedPathShape(visitedPath));
        routeShapes.add(shapeFactory.createLocationToNextBoothPathShape(currentPositionPath));
        
        for(VisitableBooth booth : allVisibleBoothIntoRoute){
            // The next booth gets no ordinary booth icon. It is marked by the next-stop icon
            // further down, unless the current leg ends at a hall change.
            if(drawerStrategy.overlayCurrentPosition(booth) || booth.equals(nextBooth)){
                continue;
            }
            Shape routeBoothLocationShape = null;
            if(booth.isVisited()){
                routeBoothLocationShape = shapeFactory.createVisitedBoothIcon(booth.getForeignID());
            } else {
                routeBoothLocationShape = shapeFactory.createNotVisitedBoothIcon(booth.getForeignID());
            }  // end booth visited/non visited check
            routeShapes.add(routeBoothLocationShape);
        }

        FloorplanPath firstPath = visiblePath.get(0);
        // A previous-hall marker is added only when the route starts at a hall-change preview and
        // the current leg does not end on that same start point. For example, a route starting at
        // P whose current leg ends at P gets no marker.
        if(firstPath.getStartPointType().equals(FloorplanPath.WayFindingPathPointType.WARP_PREVIEW)
                && (!currentPositionPath.getLastPoint().equals(firstPath.getFirstPoint()))){
            routeShapes.add(shapeFactory.createPreviousHallShape(firstPath.getFirstPoint()));
        }

        // A leg that ends at a hall change gets the next-hall marker instead of a next-stop icon.
        // With no hall change and a null nextBooth, nothing marks the leg's end.
        if(currentPositionPath.getEndPointType().equals(WayFindingPathPointType.WARP_NEXT)){
            routeShapes.add(shapeFactory.createNextHallShape(currentPositionPath.getLastPoint()));
        }else if(nextBooth != null){
            Shape nextBoothIcon;
            if(nextBooth.isVisited())
                nextBoothIcon = shapeFactory.createVisitedNextStopIcon(currentPositionPath.getLastPoint());
            else
                nextBoothIcon = shapeFactory.createUnvisitedNextStopIcon(currentPositionPath.getLastPoint());
            routeShapes.add(nextBoothIcon);
        }
        // The user marker is placed at the start of the current leg. It is left out when that leg
        // starts at a hall-change preview.
        if(!currentPositionPath.getStartPointType().equals(WayFindingPathPointType.WARP_PREVIEW)) {
            Shape userPositionShape = drawerStrategy.createUserPositionShape(currentPositionPath.getFirstPoint());
            routeShapes.add(userPositionShape);
        }

        for(Shape shape : routeShapes) {
            shape.draw();
        }
    }

    public void replaceWith(Shape shape) {
        clear();
        shape.draw();
    }
}
