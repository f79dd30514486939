/*
 * A point is transformed by two calls, one per coordinate. Each call receives both coordinates, so
 * either result may depend on both.
 */
package com.syrivel.infrastructure.android.view.opengl.transformation;

/**
 * Transformation applied to a point, one coordinate at a time.
 */
public interface IPointStrategy {

    float computeX(float x, float y);

    float computeY(float x, float y);
}
