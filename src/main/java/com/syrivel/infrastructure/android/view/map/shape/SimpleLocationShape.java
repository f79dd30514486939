/*
 * Draws one fixed-size image at a MapPosition. The position's x and y are converted into the
 * PointF that the shape factory takes.
 */
package com.syrivel.infrastructure.android.view.map.shape;

import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.utils.PointF;
import com.syrivel.infrastructure.android.view.map.GLMapView;
import com.syrivel.infrastructure.android.view.opengl.shape.ShapeFactory;

public class SimpleLocationShape extends OpenGLBasedShape{

    private final ShapeFactory shapeFactory;
    private final int imageID;
    private final MapPosition coordinates;

    public SimpleLocationShape(GLMapView mapView ,ShapeFactory shapeFactory, MapPosition coordinates, int imageID){
        super(mapView);
        this.shapeFactory = shapeFactory;
        this.imageID = imageID;
        this.coordinates = coordinates;
    }

    protected void buildShapes() {
        // Only x and y are read from the position, and the point is rebuilt on every draw.
        PointF center = new PointF(coordinates.getX(), coordinates.getY());
        addShape(shapeFactory.createNotScalableImage(imageID, center));
    }
}
