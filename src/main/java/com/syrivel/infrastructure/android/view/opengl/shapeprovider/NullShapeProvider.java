/*
 * Every call returns a new empty iterator, so a caller always gets an iterator to walk and never
 * null.
 */
package com.syrivel.infrastructure.android.view.opengl.shapeprovider;

import com.syrivel.infrastructure.android.view.opengl.iterator.NullShapeIterator;
import com.syrivel.infrastructure.android.view.opengl.iterator.ShapeIterator;

/**
 * Provider without any shape.
 */
public class NullShapeProvider implements ShapeProvider {

    @Override
    public ShapeIterator pullAllShapes() {
        return new NullShapeIterator();
    }
}
