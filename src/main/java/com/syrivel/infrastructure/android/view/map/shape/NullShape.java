/*
 * Shape that draws nothing; replacing it only draws the replacement, since nothing of its own is
 * on screen.
 */
package com.syrivel.infrastructure.android.view.map.shape;

import com.syrivel.domain.map.shape.Shape;

public class NullShape  implements Shape {

    public void clear() {
        //Nothing todo here
    }

    public void draw() {
        //Nothing todo here
    }

    public void replaceWith(Shape shape) {
        shape.draw();
    }
}
