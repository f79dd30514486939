/*
 * Static factory; each call returns a new filter that shows no type.
 */
package com.syrivel.infrastructure.android.view.opengl.shape.filter;

/**
 * Creates the shape filters of the map.
 */
public class FilterFactory {

    public static MetaPointFilter createMetaPointFilter() {
        return new MetaPointFilter();
    }
}
