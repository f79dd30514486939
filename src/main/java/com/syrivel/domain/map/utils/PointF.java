/*
 * Plain point whose public x and y are written directly or through set. equals(Object) compares
 * with Float.compare, and hashCode uses the matching bit patterns, so the two agree.
 */
package com.syrivel.domain.map.utils;

/**
 * Mutable map point with float coordinates.
 */
public class PointF {

    /**
     * Marks "no point"; compared by identity.
     */
    public static final PointF NULL_POINT = new PointF();

    public float x;
    public float y;

    public PointF() {
    }

    public PointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Uses ==, so here 0.0f equals -0.0f and NaN never matches. equals(Object) uses Float.compare,
     * which does the opposite in both cases.
     */
    public final boolean equals(float x, float y) {
        return this.x == x && this.y == y;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PointF)) {
            return false;
        }
        PointF other = (PointF) o;
        return Float.compare(x, other.x) == 0 && Float.compare(y, other.y) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Float.floatToIntBits(x) + Float.floatToIntBits(y);
    }
}
