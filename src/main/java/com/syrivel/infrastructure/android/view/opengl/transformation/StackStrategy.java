/*
 * Composes strategies by feeding each step's point into the next. With an empty array the point
 * comes back unchanged.
 */
package com.syrivel.infrastructure.android.view.opengl.transformation;

/**
 * Applies its strategies one after the other, in the given order: each one transforms the result
 * of the previous one.
 */
public class StackStrategy implements IPointStrategy {
    /**
     * The varargs array is stored as given, so a caller that passed an array and then changes it
     * also changes the chain.
     */
    private final IPointStrategy[] strategies;

    public StackStrategy(IPointStrategy... strategies) {
        this.strategies = strategies;
    }

    @Override
    public float computeX(float x, float y) {
        // Each coordinate runs the whole chain again, so getting both x and y walks the strategies
        // twice.
        return compute(x, y)[0];
    }

    @Override
    public float computeY(float x, float y) {
        return compute(x, y)[1];
    }

    private float[] compute(float x, float y) {
        float[] point = {x, y};
        for (IPointStrategy strategy : strategies) {
            // x is kept in a temporary so that computeY of the same step still sees the x from
            // before that step.
            float nextX = strategy.computeX(point[0], point[1]);
            point[1] = strategy.computeY(point[0], point[1]);
            point[0] = nextX;
        }
        return point;
    }
}
