/*
 * A walk in the style of a database cursor: moveNext returning false ends it, and moveToFirst
 * starts it again.
 */
package com.syrivel.infrastructure.android.view.opengl.iterator;

import com.syrivel.infrastructure.android.view.opengl.shape.OpenGLShape;

/**
 * Walks the shapes of a provider: call moveToFirst, then moveNext before each read of the current
 * shape.
 */
public interface ShapeIterator {

    boolean moveNext();

    void moveToFirst();

    OpenGLShape getCurrentOpenGLShape();
}
