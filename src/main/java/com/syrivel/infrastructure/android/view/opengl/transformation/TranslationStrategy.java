/*
 * Adds fixed offsets to a point. With offsets (10, -5), the point (3, 4) becomes (13, -1).
 */
package com.syrivel.infrastructure.android.view.opengl.transformation;

/**
 * Moves a point by an offset.
 */
public class TranslationStrategy implements IPointStrategy {
    /**
     * The offsets can change after creation, and the next compute call reads the current values.
     */
    private float offsetX;
    private float offsetY;

    public TranslationStrategy(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public float computeX(float x, float y) {
        return x + offsetX;
    }

    @Override
    public float computeY(float x, float y) {
        return y + offsetY;
    }

    public float getOffsetX() {
        return offsetX;
    }

    /**
     * Returns this so that both offsets can be set in one chained expression, as
     * setOffsetX(1).setOffsetY(2).
     */
    public TranslationStrategy setOffsetX(float offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public TranslationStrategy setOffsetY(float offsetY) {
        this.offsetY = offsetY;
        return this;
    }
}
