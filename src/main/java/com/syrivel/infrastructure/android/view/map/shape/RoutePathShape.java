/*
 * Draws a series of floorplan paths as lines of one color and width, one OpenGL primitive per
 * path, optionally with an arrow.
 */
package com.syrivel.infrastructure.android.view.map.shape;

import com.syrivel.domain.map.route.FloorplanPath;
import com.syrivel.infrastructure.android.view.map.GLMapView;
import com.syrivel.infrastructure.android.view.opengl.shape.OpenGLShape;
import com.syrivel.infrastructure.android.view.opengl.shape.ShapeFactory;

public class RoutePathShape extends OpenGLBasedShape {

    private Iterable<FloorplanPath> paths;
    private int pathColor;
    private float lineWidth;
    private boolean includeArrow;

    private ShapeFactory shapeFactory;

    public RoutePathShape(ShapeFactory shapeFactory, Iterable<FloorplanPath> paths, int pathColor, GLMapView mapView, float lineWidth, boolean includeArrow) {
        super(mapView);
        this.shapeFactory = shapeFactory;
        this.paths = paths;
        this.pathColor = pathColor;
        this.lineWidth = lineWidth;
        this.includeArrow = includeArrow;
    }

    protected void buildShapes() {
        for (FloorplanPath path : paths) {
            // includeArrow chooses the factory method, so every path gets the same variant. Only
            // each path's point list is passed on. An empty iterable queues nothing, so draw adds
            // nothing to the view.
            OpenGLShape wayFindingOpenGLShape = includeArrow ?   shapeFactory.createLinePathWithArrow(path.getPath(), pathColor, lineWidth)
                                                             :   shapeFactory.createLinePath(path.getPath(), pathColor, lineWidth);
            addShape(wayFindingOpenGLShape);
        }
    }
}
