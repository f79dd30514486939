/*
 * Draws one route shape at a time. Each render clears the shape drawn before, asks the creator to
 * build a new one from the factory, draws it and keeps it for the next clear.
 */
package com.syrivel.domain.map.navigation;

import com.syrivel.domain.map.factory.RouteShapeFactory;
import com.syrivel.domain.map.shape.Shape;

public class RouteVisitableLocationRenderer implements VisitableLocationRenderer {

    private RouteShapeFactory shapeFactory;
    private Shape lastRouteShape;

    public RouteVisitableLocationRenderer(RouteShapeFactory shapeFactory) {
        this.shapeFactory = shapeFactory;
        lastRouteShape = shapeFactory.createNullShape();
    }

    @Override
    public void render(RouteShapeCreator creator) {
        lastRouteShape.clear();
        Shape newShape = creator.createShape(shapeFactory);
        newShape.draw();
        lastRouteShape = newShape;
    }
}
