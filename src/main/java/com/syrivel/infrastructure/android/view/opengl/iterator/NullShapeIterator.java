/*
 * An empty shape iterator: moveNext always returns false, moveToFirst does nothing, and the
 * current shape is always null.
 */
package com.syrivel.infrastructure.android.view.opengl.iterator;

import com.syrivel.infrastructure.android.view.opengl.shape.OpenGLShape;

public class NullShapeIterator implements ShapeIterator {
    @Override
    public boolean moveNext() {
        return false;
    }

    @Override
    public void moveToFirst() {

    }

    @Override
    public OpenGLShape getCurrentOpenGLShape() {
        return null;
    }
}
