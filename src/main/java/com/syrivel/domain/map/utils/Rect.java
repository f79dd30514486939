/*
 * Stores its bounds as four public floats, set directly or through set. Width and height are
 * differences between them, and nothing reorders the edges.
 */
package com.syrivel.domain.map.utils;

/**
 * Mutable map rectangle with float bounds (top is the smaller y).
 */
public class Rect {

    public float left;
    public float top;
    public float right;
    public float bottom;

    public Rect() {
    }

    public Rect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public void set(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Rect(10, 20, 50, 80) gives a width of 40 and a height of 60. If right is less than left, the
     * width is negative.
     */
    public final float width() {
        return right - left;
    }

    public final float height() {
        return bottom - top;
    }
}
