/*
 * A drawable map item offering draw, clear and replacement; it exposes no location.
 */
package com.syrivel.domain.map.shape;

/**
 * Something drawn on the map.
 */
public interface Shape {

    void draw();

    void clear();

    /**
     * Removes this shape from the map and draws the replacement instead.
     */
    void replaceWith(Shape shape);
}
