/*
 * Non-instantiable static helper giving the straight distance used for A* costs.
 */
package com.syrivel.domain.map.route.astar;

/**
 * Geometry helpers for the A* costs.
 */
public final class AStarUtil {

    private AStarUtil() {
    }

    /**
     * Straight-line (Euclidean) distance between two points.
     */
    public static float resolveDistanceBetweenPoints(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        // For (0,0) to (3,4): dx is 3 and dy is 4, so the result is sqrt(9 + 16) = 5. Squaring
        // makes the order of the points irrelevant.
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
