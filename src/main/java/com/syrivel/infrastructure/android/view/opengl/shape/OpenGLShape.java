package com.syrivel.infrastructure.android.view.opengl.shape;

import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;

import javax.microedition.khronos.opengles.GL10;

/**
 * Contract for every map shape. init(gl) is called when a GL context is created, and draw is
 * called only for shapes whose isVisible returns true.
 */
public interface OpenGLShape {

    /**
     * Initializes the shape for the given GL context.
     * @param gl
     */
    public void init(GL10 gl);
    /**
     * This method is the drawing method.
     *
     * @param gl
     * @param state - will contain the renderedBounds and current scale.
     */
    public void draw(GL10 gl, RenderStateWrapper state);

    /**
     * Returns whether the shape overlaps the currently rendered bounds.
     */
    public boolean isVisible(RenderStateWrapper currentState);

    /**
     * Will test the hit for two parameters,
     * @param x x of the coordinates on the canvas,
     * @param y y of the coordinates on the canvas
     */
    public boolean hitTest(float x, float y);

}
