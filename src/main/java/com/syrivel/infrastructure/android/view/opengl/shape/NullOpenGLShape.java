/*
 * Implements OpenGLShape with no effect: init and draw do nothing, and isVisible and hitTest
 * always return false.
 */
package com.syrivel.infrastructure.android.view.opengl.shape;

import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;

import javax.microedition.khronos.opengles.GL10;

public class NullOpenGLShape implements OpenGLShape{

    @Override
    public void init(GL10 gl) {
    }

    @Override
    public void draw(GL10 gl, RenderStateWrapper state) {

    }

    @Override
    public boolean isVisible(RenderStateWrapper currentState) {
        return false;
    }

    @Override
    public boolean hitTest(float x, float y) {
        return false;
    }
}
