/*
 * Groups several shapes into one composite shape. Children are kept in insertion order, and draw
 * and init forward to each child in that order. Visibility and hit testing return true as soon as
 * any child does, so an empty stack draws nothing and returns false for both.
 */
package com.syrivel.infrastructure.android.view.opengl.shape;

import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;

import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class OpenGLShapeStack implements OpenGLShape {
    private List<OpenGLShape> openGLShapes = new LinkedList<OpenGLShape>();

    /**
     * The boxed index is unboxed, so a null index throws. An index outside 0..size makes the list
     * throw. Inserting at 0 puts the shape first, so it is drawn before the existing children.
     */
    public void addShape(Integer index, OpenGLShape openGLShape) {
        openGLShapes.add(index, openGLShape);
    }

    public void addShape(OpenGLShape openGLShape) {
        openGLShapes.add(openGLShapes.size(), openGLShape);
    }

    @Override
    public void draw(GL10 gl, RenderStateWrapper state) {
        for (OpenGLShape openGLShape : openGLShapes) {
            openGLShape.draw(gl, state);
        }
    }

    @Override
    public boolean isVisible(RenderStateWrapper state) {
        for (OpenGLShape openGLShape : openGLShapes) {
            if(openGLShape.isVisible(state)){
                return true;
            }
        }
        return false;
    }

    @Override
    public void init(GL10 gl){
        for (OpenGLShape openGLShape : openGLShapes) {
            openGLShape.init(gl);
        }
    }

    @Override
    public boolean hitTest(float x, float y) {
        for (OpenGLShape openGLShape : openGLShapes) {
            if(openGLShape.hitTest(x, y)){
                return true;
            }
        }
        return false;
    }
}
