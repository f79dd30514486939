/*
 * A location hands render a RouteShapeCreator, and the renderer calls it back with its own
 * RouteShapeFactory, so the location does not need to hold the factory itself.
 */
package com.syrivel.domain.map.navigation;

import com.syrivel.domain.map.factory.RouteShapeFactory;
import com.syrivel.domain.map.shape.Shape;

/**
 * Draws the shape a route location creates.
 */
public interface VisitableLocationRenderer {

    void render(RouteShapeCreator creator);

    /**
     * Creates a location's shape from the renderer's shape factory.
     */
    interface RouteShapeCreator {

        Shape createShape(RouteShapeFactory shapeFactory);
    }
}
