/*
 * Returns the constructor value every time, so the focus uses the same scale whatever the current
 * state.
 */
package com.syrivel.infrastructure.android.view.opengl.command.scale;

/**
 * A fixed scale.
 */
public class SimpleScale implements ScaleCalculator {
    private float scale;

    public SimpleScale(float scale) {
        this.scale = scale;
    }

    @Override
    public float computeScale() {
        return scale;
    }
}
