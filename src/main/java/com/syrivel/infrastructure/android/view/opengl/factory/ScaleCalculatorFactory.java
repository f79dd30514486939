/*
 * Builds the scale calculators that the surface focus command accepts. One returns a fixed scale;
 * the other derives a scale from the renderer size and a bounding rectangle. Callers receive only
 * the ScaleCalculator interface.
 */
package com.syrivel.infrastructure.android.view.opengl.factory;

import android.graphics.RectF;

import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;
import com.syrivel.infrastructure.android.view.opengl.command.scale.ScaleCalculator;
import com.syrivel.infrastructure.android.view.opengl.command.scale.ScreenAndBoundProportionalCalculator;
import com.syrivel.infrastructure.android.view.opengl.command.scale.SimpleScale;

public class ScaleCalculatorFactory {
    public ScaleCalculator createSimpleScale(float expectedScale) {
        return new SimpleScale(expectedScale);
    }

    /**
     * screenProportion becomes the calculator's margin fraction of the renderer width and height.
     */
    public ScaleCalculator createScreenAndBoundProportionalCalculator(RenderStateWrapper rendererWrapper, RectF bounds, float screenProportion) {
        return new ScreenAndBoundProportionalCalculator(rendererWrapper, bounds, screenProportion);
    }
}
