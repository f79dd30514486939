/*
 * Creates the OpenGL shapes for the map view. Image-based shapes all share one BitmapFactory,
 * backed by a BitmapPool on the stored Context, which is created the first time an image shape
 * needs it. Composite shapes such as route and way-finding paths receive this factory and build
 * their own children through it. resetFactory resets that shared bitmap source in place rather
 * than replacing it.
 */
package com.syrivel.infrastructure.android.view.opengl.shape;

import android.content.Context;
import android.graphics.RectF;

import com.syrivel.domain.map.route.FloorplanPath;
import com.syrivel.domain.map.utils.PointF;
import com.syrivel.infrastructure.android.view.map.utils.BitmapFactory;
import com.syrivel.infrastructure.android.view.map.utils.BitmapPool;
import com.syrivel.infrastructure.android.view.opengl.shape.filter.MetaPointFilter;

public class ShapeFactory {

    /**
     * A single static instance, so every caller of this constant gets the same object.
     */
    public static final OpenGLShape NULL_OPEN_GL_SHAPE = new NullOpenGLShape();

    private Context context;
    private BitmapFactory bitmapFactory;

    public ShapeFactory(Context context) {
        this.context = context;
    }

    public CompiledTextPolygon createCompiledPolygon(){
        return new CompiledTextPolygon(context);
    }

    public OpenGLShape createLinePath(PointF[] points, int lineColor, float lineWidth) {
        return new LinePathOpenGLShape(points, lineColor, lineWidth);
    }

    /**
     * Uses a default line width of 3.5.
     */
    public OpenGLShape createLinePath(PointF[] points, int lineColor) {
        return createLinePath(points, lineColor, 3.5f);
    }

    public OpenGLShape createTriangle(PointF center, int triangleSize, int degreeOrientation, int color) {
        return new TriangleOpenGLShape(center, triangleSize, degreeOrientation, color);
    }

    public OpenGLShape createLinePathWithArrow(PointF[] points, int lineColor, float lineWidth) {
        return new LinePathWithArrowOpenGLShape(points, lineColor, lineWidth, this);
    }

    /**
     * Shorthand for an unrotated image, with orientation 0.
     */
    public OpenGLShape createNotScalableImage(int imageResID, PointF center) {
        return createNotScalableImage(imageResID, center, 0f);
    }

    public OpenGLShape createNotScalableImage(int imageResID, PointF center, float degreeOrientation) {
        ImageOpenGLShape image = new ImageOpenGLShape(getBitmapFactory(), imageResID, center, degreeOrientation);
        image.setScalable(false);
        return image;
    }

    /**
     * Created lazily, so a factory that only builds lines, triangles or circles never creates a
     * bitmap pool. Once set, the instance is kept for the factory's lifetime.
     */
    private void initBitmapFactory() {
        if (bitmapFactory == null) {
            bitmapFactory = new BitmapFactory(new BitmapPool(context));
        }
    }

    /**
     * Only the filter comes from the caller; the shape starts with a null bitmap argument and an
     * empty RectF.
     */
    public CompiledMetaPointOpenGLShape createEmtpyCompiledImage(MetaPointFilter filter) {
        return new CompiledMetaPointOpenGLShape(getBitmapFactory(), null, new RectF(), filter);
    }

    /**
     * Does nothing until an image shape has been created, because the bitmap factory only exists
     * after first use. After a reset, the same instance keeps serving later image shapes.
     */
    public void resetFactory() {
        if (bitmapFactory != null) {
            bitmapFactory.reset();
        }
    }

    public OpenGLShape createWayFindingShape(FloorplanPath path, int pathColor) {
        return new WayFindingPathOpenGLShape(this, path, pathColor);
    }

    public OpenGLShape createWayFindingStartShape(PointF position) {
        return new WayFindingStartMarkupOpenGLShape(getBitmapFactory(), position);
    }

    public OpenGLShape createWayFindingDestinationShape(PointF position) {
        return new WayFindingDestinationMarkupOpenGLShape(getBitmapFactory(), position);
    }

    private BitmapFactory getBitmapFactory() {
        initBitmapFactory();
        return bitmapFactory;
    }

    /**
     * Children are added in array order, so the first element is drawn first.
     */
    public OpenGLShape createShapeStack(OpenGLShape[] openGLShapes) {
        OpenGLShapeStack shapeStack = new OpenGLShapeStack();
        for (OpenGLShape openGLShape: openGLShapes) {
            shapeStack.addShape(openGLShape);
        }
        return shapeStack;
    }

    public OpenGLShape createRouteShape(Iterable<FloorplanPath> paths, int pathColor, int pointImageID) {
        return new RouteWayOpenGLShape(this, paths, pathColor, pointImageID);
    }

    public OpenGLShape createCircle(PointF center, float radius, int borderColor, int fillColor) {
        return new CircleOpenGLShape(center, radius, borderColor, fillColor);
    }
}
