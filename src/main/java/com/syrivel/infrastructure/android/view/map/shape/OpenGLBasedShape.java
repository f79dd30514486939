/*
 * Base for shapes made of OpenGL primitives held by a GLMapView. Subclasses queue primitives
 * through addShape inside buildShapes. Calling draw runs buildShapes, adds each queued primitive
 * to the view and moves them to the rendered list, which clear later removes from the view.
 */
package com.syrivel.infrastructure.android.view.map.shape;

import com.syrivel.domain.map.shape.Shape;
import com.syrivel.infrastructure.android.view.map.GLMapView;
import com.syrivel.infrastructure.android.view.opengl.shape.OpenGLShape;

import java.util.ArrayList;
import java.util.List;

public abstract class OpenGLBasedShape implements Shape {

    private List<OpenGLShape> notRenderedShape;
    private List<OpenGLShape> renderedShape;

    private GLMapView mapView;

    protected OpenGLBasedShape(GLMapView mapView){
        notRenderedShape = new ArrayList<OpenGLShape>();
        renderedShape = new ArrayList<OpenGLShape>();
        this.mapView = mapView;
    }

    protected void addShape(OpenGLShape shape) {
        notRenderedShape.add(shape);
    }

    protected abstract void buildShapes();

    public void clear() {
        for (OpenGLShape openGLShape : renderedShape) {
            mapView.removeShape(openGLShape);
        }
        renderedShape.clear();
    }

    public void draw() {
        buildShapes();
        for (OpenGLShape shape : notRenderedShape) {
            mapView.addShape(shape);
        }
        // Moving the queue into the rendered list and emptying it keeps a later draw from
        // re-adding these primitives; each draw builds fresh ones.
        renderedShape.addAll(notRenderedShape);
        notRenderedShape.clear();
    }

    public void replaceWith(final Shape replacement) {
        // Removing this shape and drawing the replacement are handed to the map view together as
        // one batch update.
        mapView.executeBatchUpdate( new Runnable() {

            public void run()
            {
                clear();
                replacement.draw();
            }
        });
    }

}
