/*
 * Multiplies both coordinates by one shared factor. With a scale of 2, the point (3, 4) becomes
 * (6, 8).
 */
package com.syrivel.infrastructure.android.view.opengl.transformation;

/**
 * Multiplies both coordinates of a point by a scale.
 */
public class ScaleStrategy implements IPointStrategy {
    /**
     * The scale can change after creation, and the new value is used by the next compute call of
     * every holder.
     */
    private float scale;

    public ScaleStrategy(float scale) {
        this.scale = scale;
    }

    @Override
    public float computeX(float x, float y) {
        return x * scale;
    }

    @Override
    public float computeY(float x, float y) {
        return y * scale;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
