/*
 * Places one fixed-size icon over the center of the booth named by boothToOverlay. Drawing goes
 * through the base class, which calls buildShapes and then adds whatever was queued to the map
 * view.
 */
package com.syrivel.infrastructure.android.view.map.shape;

import com.syrivel.domain.map.utils.PointF;
import com.syrivel.infrastructure.android.view.map.GLMapView;
import com.syrivel.infrastructure.android.view.opengl.shape.OpenGLShape;
import com.syrivel.infrastructure.android.view.opengl.shape.ShapeFactory;

public class BoothOverlayIconShape extends OpenGLBasedShape {

    private GLMapView mapView;
    private ShapeFactory shapeFactory;
    private String boothToOverlay;
    private int imageID;

    public BoothOverlayIconShape(GLMapView mapView, ShapeFactory shapeFactory, String boothToOverlay, int imageID) {
        super(mapView);
        this.mapView = mapView;
        this.shapeFactory = shapeFactory;
        this.boothToOverlay = boothToOverlay;
        this.imageID = imageID;
    }

    protected void buildShapes() {
        PointF center = mapView.findBoothCenter(boothToOverlay);
        // This is an identity comparison with the NULL_POINT sentinel. When the map view finds no
        // center for the booth, nothing is queued, so draw adds no primitive and a later clear has
        // nothing to remove.
        if (center == PointF.NULL_POINT) {
            return;
        }

        OpenGLShape iconShape = shapeFactory.createNotScalableImage(imageID, center);
        addShape(iconShape);
    }
}
