/*
 * Shape for one way-finding path: a coloured line along the path with a marker image at each end,
 * chosen by that end point's type. An empty path gets no children, so it draws nothing, is never
 * visible and never reports a hit. Only warp end points take part in hit testing, so only those
 * markers can report a hit. The line and the START and END markers never do.
 */
package com.syrivel.infrastructure.android.view.opengl.shape;

import com.syrivel.android.R;
import com.syrivel.domain.map.route.FloorplanPath;

public class WayFindingPathOpenGLShape extends OpenGLShapeStack {

    private ShapeFactory shapeFactory;
    private FloorplanPath path;

    private int pathColor;

    private OpenGLShape pathOpenGLShape;
    private OpenGLShape startOpenGLShape;
    private OpenGLShape endOpenGLShape;

    public WayFindingPathOpenGLShape(ShapeFactory shapeFactory, FloorplanPath path, int pathColor) {
        this.shapeFactory = shapeFactory;
        this.path = path;
        this.pathColor = pathColor;
        createPathShape();
    }

    private void createPathShape() {
        if (!path.isEmpty()) {
            // A START point uses the dedicated start markup shape. Any other type gets a
            // non-scalable image picked by resolveImageNameFromType.
            if (path.getStartPointType().equals(FloorplanPath.WayFindingPathPointType.START)) {
                startOpenGLShape = shapeFactory.createWayFindingStartShape(path.getFirstPoint());
            } else {
                int startImageResID = resolveImageNameFromType(path.getStartPointType());
                startOpenGLShape = shapeFactory.createNotScalableImage(startImageResID, path.getFirstPoint());
            }
            pathOpenGLShape = shapeFactory.createLinePath(path.getPath(), pathColor);
            if (path.getEndPointType().equals(FloorplanPath.WayFindingPathPointType.END)) {
                endOpenGLShape = shapeFactory.createWayFindingDestinationShape(path.getLastPoint());
            } else {
                int endImageResID = resolveImageNameFromType(path.getEndPointType());
                endOpenGLShape = shapeFactory.createNotScalableImage(endImageResID, path.getLastPoint());
            }

            // The line is added first so that both markers are drawn after it.
            addShape(pathOpenGLShape);
            addShape(startOpenGLShape);
            addShape(endOpenGLShape);
        }
    }

    /**
     * The start marker is tested first. The end marker is tested only if the start point is not a
     * warp type or its marker missed.
     */
    @Override
    public boolean hitTest(float x, float y) {
        boolean hitTest = false;
        if (!path.isEmpty()) {
            if (path.getStartPointType().equals(FloorplanPath.WayFindingPathPointType.WARP_NEXT) || path.getStartPointType().equals(FloorplanPath.WayFindingPathPointType.WARP_PREVIEW)) {
                hitTest = startOpenGLShape.hitTest(x, y);
            }
            if (!hitTest && (path.getEndPointType().equals(FloorplanPath.WayFindingPathPointType.WARP_NEXT) || path.getEndPointType().equals(FloorplanPath.WayFindingPathPointType.WARP_PREVIEW))) {
                hitTest = endOpenGLShape.hitTest(x, y);
            }
        }
        return hitTest;
    }

    /**
     * Maps a point type to a drawable resource. Any type other than the three listed falls back to
     * the destination image.
     */
    private int resolveImageNameFromType(FloorplanPath.WayFindingPathPointType type) {
        int nav_start;
        switch (type) {

            case START:
                nav_start = R.drawable.nav_start;
                break;
            case WARP_NEXT:
                nav_start = R.drawable.nav_steps_next_hall;
                break;
            case WARP_PREVIEW:
                nav_start = R.drawable.nav_steps_previous_hall;
                break;
            default:
                nav_start = R.drawable.nav_destination;
        }
        return nav_start;
    }

    @Override
    public String toString() {
        return this.path.toString();
    }
}
