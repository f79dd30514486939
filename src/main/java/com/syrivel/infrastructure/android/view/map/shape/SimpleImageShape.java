/*
 * Draws a single fixed-size image centered on a given map point. Each draw queues one new image
 * primitive, which the base class then adds to the map view.
 */
package com.syrivel.infrastructure.android.view.map.shape;

import com.syrivel.domain.map.utils.PointF;
import com.syrivel.infrastructure.android.view.map.GLMapView;
import com.syrivel.infrastructure.android.view.opengl.shape.ShapeFactory;

public class SimpleImageShape extends OpenGLBasedShape {

    private ShapeFactory shapeFactory;
    private int imageID;
    private PointF center;

    public SimpleImageShape(GLMapView mapView, ShapeFactory shapeFactory, int imageID, PointF imageCenter){
        super(mapView);
        this.shapeFactory = shapeFactory;
        this.imageID = imageID;
        this.center = imageCenter;
    }

    protected void buildShapes() {
        addShape(shapeFactory.createNotScalableImage(imageID, center));
    }
}
