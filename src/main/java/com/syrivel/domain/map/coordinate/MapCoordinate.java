/*
 * Holds an x, y pair and the floorplan it belongs to. Getters read them, and updateCoordinate
 * changes them in place, so every holder of the same instance sees the change.
 */
package com.syrivel.domain.map.coordinate;

/**
 * Mutable point on a named floorplan; an empty floorplan name marks a coordinate not placed on
 * any map.
 */
public class MapCoordinate {

    private float x;
    private float y;
    private String floorplanName;

    public MapCoordinate(float x, float y, String floorplanName) {
        this.x = x;
        this.y = y;
        this.floorplanName = floorplanName;
    }

    /**
     * Returns a new instance on each call, at the origin with an empty floorplan name, so a caller
     * can update it without affecting other holders.
     */
    public static MapCoordinate newNullCoordinate() {
        return new MapCoordinate(0.0f, 0.0f, "");
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public String getFloorplanName() {
        return floorplanName;
    }

    public void updateCoordinate(float x, float y, String floorplanName) {
        this.x = x;
        this.y = y;
        this.floorplanName = floorplanName;
    }
}
