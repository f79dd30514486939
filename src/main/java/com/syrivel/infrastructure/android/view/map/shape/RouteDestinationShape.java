/*
 * Draws the route picture for when the user has arrived at a booth. It shows the visited path,
 * icons for the other route booths on the same floorplan, a previous-hall marker when the route
 * enters through a hall-change preview, and the user marker at the route's end. Each piece is its
 * own Shape from the RouteShapeFactory, collected in routeShapes so clear can remove them all
 * together.
 */
package com.syrivel.infrastructure.android.view.map.shape;

import com.syrivel.domain.entity.VisitableBooth;
import com.syrivel.domain.map.factory.RouteShapeFactory;
import com.syrivel.domain.map.route.FloorplanPath;
import com.syrivel.domain.map.shape.Shape;
import com.syrivel.domain.map.utils.PointF;

import java.util.ArrayList;
import java.util.List;

public class RouteDestinationShape implements Shape {

    private List<FloorplanPath> visiblePath;
    private List<Shape> routeShapes = new ArrayList<Shape>();
    private List<VisitableBooth> allVisibleBoothIntoRoute;
    private VisitableBooth currentUserBooth;
    private RouteShapeFactory shapeFactory;

    public RouteDestinationShape(List<FloorplanPath> visiblePath, List<VisitableBooth> visibleBooths, VisitableBooth currentUserBooth, RouteShapeFactory shapeFactory) {
        this.visiblePath = visiblePath;
        this.allVisibleBoothIntoRoute = visibleBooths;
        this.currentUserBooth = currentUserBooth;
        this.shapeFactory = shapeFactory;
    }

    public void clear() {
        for(Shape shape : routeShapes) {
            shape.clear();
        }
        routeShapes.clear();
    }

    public void draw() {
        // The whole visiblePath list is drawn as visited; unlike RouteShape, no leg is split off
        // as the current one.
        routeShapes.add(shapeFactory.createVisitedPathShape(visiblePath));
        
        for(VisitableBooth booth : allVisibleBoothIntoRoute){
            // The user's own booth gets no booth icon. Neither does any booth whose floorplan name
            // differs from that of the user's booth.
            if (currentUserBooth.equals(booth)) {
                continue;
            }
            if (currentUserBooth.getFloorplanName().equals(booth.getFloorplanName()) == false) {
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

        // visiblePath needs at least one entry, since get(0) here and get(size-1) below both throw
        // on an empty list. With a single path, both calls read the same element.
        FloorplanPath firstPath = visiblePath.get(0);
        if(firstPath.getStartPointType().equals(FloorplanPath.WayFindingPathPointType.WARP_PREVIEW)){
            routeShapes.add(shapeFactory.createPreviousHallShape(firstPath.getFirstPoint()));
        }

        // The user marker goes at the last point of the last path. Its image variant follows
        // whether the current booth is marked visited.
        PointF userPosition = visiblePath.get(visiblePath.size()-1).getLastPoint();
        Shape userPositionShape;
        if ( currentUserBooth.isVisited()) {
            userPositionShape = shapeFactory.createUserLocationVisitedPoint(userPosition);
        } else {
            userPositionShape = shapeFactory.createUserLocationNotVisitedPoint(userPosition);
        }  // end user position visited/non visited check

        routeShapes.add(userPositionShape);

        // Nothing is drawn until the whole list is built. Each draw appends to routeShapes without
        // emptying it, and clear removes everything appended so far.
        for(Shape shape : routeShapes) {
            shape.draw();
        }
    }

    /**
     * Clearing and drawing the replacement happen directly here, not inside a map-view batch as in
     * OpenGLBasedShape.
     */
    public void replaceWith(Shape shape) {
        clear();
        shape.draw();
    }
}
