/*
 * A mutable bean filled through setters, one per field. Fields keep Java defaults until set, so on
 * a fresh instance getColor returns null and isFeatured returns false.
 */
package com.syrivel.android.core.domain.exhibitor;

/**
 * An exhibitor as listed for a booth.
 */
public class Exhibitor {

    private int id;
    private String name;
    private boolean featured;
    private boolean main;
    private String color;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isFeatured() {
        return featured;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public void setMain(boolean main) {
        this.main = main;
    }

    /**
     * A "#rrggbb" color, or null when the exhibitor has none.
     */
    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
