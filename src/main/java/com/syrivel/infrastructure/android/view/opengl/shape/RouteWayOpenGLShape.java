/*
 * Builds one composite shape for a whole route. It adds a line for each path in the shared colour,
 * then a non-scalable point image at each path's first point, all using one image resource.
 */
package com.syrivel.infrastructure.android.view.opengl.shape;

import com.syrivel.domain.map.route.FloorplanPath;

public class RouteWayOpenGLShape extends OpenGLShapeStack {

    private final ShapeFactory shapeFactory;
    private final Iterable<FloorplanPath> paths;
    private final int pathColor;
    private int pointImageID;

    public RouteWayOpenGLShape(ShapeFactory shapeFactory, Iterable<FloorplanPath> paths, int pathColor, int pointImageID){
        this.shapeFactory = shapeFactory;
        this.paths = paths;
        this.pathColor = pathColor;
        this.pointImageID = pointImageID;
        buildChildrenShape();
    }

    public void buildChildrenShape() {
        for (FloorplanPath path: paths) {
            OpenGLShape line = shapeFactory.createLinePath(path.getPath(), pathColor);
            addShape(line);
        }
        // This second pass over the same paths adds every marker after every line, so markers are
        // drawn after all lines. The Iterable must therefore support being iterated twice.
        for (FloorplanPath path: paths) {
            OpenGLShape startImage = shapeFactory.createNotScalableImage(pointImageID, path.getFirstPoint());
            addShape(startImage);
        }
    }
}
