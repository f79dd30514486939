/*
 * A set of shown type codes: show adds to it, hide removes from it, and canBeRendered checks the
 * shape's current type against it.
 */
package com.syrivel.infrastructure.android.view.opengl.shape.filter;

import com.syrivel.infrastructure.android.view.opengl.shape.CompiledMetaPointOpenGLShape;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the meta point types currently shown on the map. A new filter shows no type.
 */
public class MetaPointFilter {
    /**
     * Because this is a set, showing a type twice stores it once, and a single hide removes it.
     */
    private final Set<Short> visibleTypes = new HashSet<Short>();

    public void showMetaPoint(short metaPointType) {
        visibleTypes.add(metaPointType);
    }

    public void hideMetaPoint(short metaPointType) {
        // Hiding a type that is not shown does nothing.
        visibleTypes.remove(metaPointType);
    }

    /**
     * @return True when the type of the meta point currently pointed at by the shape is shown.
     */
    public boolean canBeRendered(CompiledMetaPointOpenGLShape metaPoint) {
        return visibleTypes.contains(metaPoint.getMetaPointType());
    }
}
