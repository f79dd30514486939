/*
 * Leaves a point unchanged. Each method returns its own coordinate and ignores the other, for use
 * wherever a strategy is required but the point must stay as it is.
 */
package com.syrivel.infrastructure.android.view.opengl.transformation;

/**
 * Identity transformation: the point is returned unchanged.
 */
public class NullStrategy implements IPointStrategy {

    @Override
    public float computeX(float x, float y) {
        return x;
    }

    @Override
    public float computeY(float x, float y) {
        return y;
    }
}
