/*
 * Draws a set of floorplan paths in one color, turning each path into a single way-finding
 * primitive through the shape factory.
 */
package com.syrivel.infrastructure.android.view.map.shape;

import com.syrivel.domain.map.route.FloorplanPath;
import com.syrivel.infrastructure.android.view.map.GLMapView;
import com.syrivel.infrastructure.android.view.opengl.shape.OpenGLShape;
import com.syrivel.infrastructure.android.view.opengl.shape.ShapeFactory;

public class WayFindingShape extends OpenGLBasedShape {

    private Iterable<FloorplanPath> paths;
    private int pathColor;

    private ShapeFactory shapeFactory;

    public WayFindingShape(GLMapView mapView, ShapeFactory shapeFactory, Iterable<FloorplanPath> path, int pathColor) {
        super(mapView);
        this.shapeFactory = shapeFactory;
        this.pathColor = pathColor;
        this.paths = path;
    }

    protected void buildShapes() {
        for (FloorplanPath path : paths) {
            // The whole FloorplanPath is handed to the factory, not just its point list. An empty
            // iterable queues nothing.
            OpenGLShape wayFindingOpenGLShape = shapeFactory.createWayFindingShape(path, pathColor);
            addShape(wayFindingOpenGLShape);
        }
    }
}
