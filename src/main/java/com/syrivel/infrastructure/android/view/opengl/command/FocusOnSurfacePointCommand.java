/*
 * Fixes the point at construction but defers the scale to the calculator, which is called once per
 * execute. A calculator that depends on current state therefore yields the scale of that moment.
 */
package com.syrivel.infrastructure.android.view.opengl.command;

import com.syrivel.domain.command.Command;
import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;
import com.syrivel.infrastructure.android.view.opengl.command.scale.ScaleCalculator;

/**
 * Centers the view on a point given in surface coordinates, at the scale computed by the
 * calculator when the command runs.
 */
public class FocusOnSurfacePointCommand implements Command {
    private RenderStateWrapper rendererWrapper;
    private ScaleCalculator scaleCalculator;
    private float x;
    private float y;

    public FocusOnSurfacePointCommand(RenderStateWrapper rendererWrapper, ScaleCalculator scaleCalculator, float x, float y) {
        this.rendererWrapper = rendererWrapper;
        this.scaleCalculator = scaleCalculator;
        this.x = x;
        this.y = y;
    }

    @Override
    public void execute() {
        // The scale is computed first and passed with the point in one call, so position and scale
        // change together.
        rendererWrapper.focusOn(x, y, scaleCalculator.computeScale());
    }
}
