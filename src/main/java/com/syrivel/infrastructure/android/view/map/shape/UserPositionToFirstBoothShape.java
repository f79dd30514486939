/*
 * Draws the leg to the next booth: a path line with an arrow, an I-am-here marker at the path's
 * first point, and a next-stop marker at its last point. The next-stop image follows whether the
 * next booth has been visited.
 */
package com.syrivel.infrastructure.android.view.map.shape;

import com.syrivel.android.R;
import com.syrivel.domain.entity.VisitableBooth;
import com.syrivel.domain.map.route.FloorplanPath;
import com.syrivel.infrastructure.android.view.map.GLMapView;
import com.syrivel.infrastructure.android.view.opengl.shape.OpenGLShape;
import com.syrivel.infrastructure.android.view.opengl.shape.ShapeFactory;

public class UserPositionToFirstBoothShape extends OpenGLBasedShape {

    private final ShapeFactory shapeFactory;
    private final FloorplanPath paths;
    private final int pathColor;
    private final float lineWidth;
    private final VisitableBooth nextBooth;

    public UserPositionToFirstBoothShape(GLMapView mapView, ShapeFactory shapeFactory, FloorplanPath paths,
            int pathColor, float lineWidth, VisitableBooth nextBooth) {
        super(mapView);
        this.shapeFactory = shapeFactory;
        this.paths = paths;
        this.pathColor = pathColor;
        this.lineWidth = lineWidth;
        this.nextBooth = nextBooth;
    }

    protected void buildShapes() {
        // Queue order sets the order in which primitives are added to the view: line, then start
        // marker, then end marker.
        OpenGLShape wayFindingOpenGLShape = shapeFactory.createLinePathWithArrow(paths.getPath(), pathColor, lineWidth);
        addShape(wayFindingOpenGLShape);
        // The start marker always uses the unvisited image, whatever the state of any booth.
        addShape(shapeFactory.createNotScalableImage(R.drawable.nav_i_am_here_unvisited,
                paths.getFirstPoint()));
        addShape(shapeFactory.createNotScalableImage(nextBooth.isVisited() ? R.drawable.nav_next_stop_visited
                : R.drawable.nav_next_stop_unvisited, paths.getLastPoint()));
    }

}
