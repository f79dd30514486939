/*
 * The renderer asks for an iterator over all shapes and walks it; this is the only method.
 */
package com.syrivel.infrastructure.android.view.opengl.shapeprovider;

import com.syrivel.infrastructure.android.view.opengl.iterator.ShapeIterator;

/**
 * Source of the shapes the renderer draws.
 */
public interface ShapeProvider {

    ShapeIterator pullAllShapes();
}
