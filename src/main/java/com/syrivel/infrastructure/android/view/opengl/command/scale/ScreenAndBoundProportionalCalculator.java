/*
 * Computes a scale that fits a rectangle into the renderer while keeping margins sized as a
 * fraction of the screen. The renderer size is read on every computeScale call, so the result
 * follows later size changes of the shared wrapper.
 */
package com.syrivel.infrastructure.android.view.opengl.command.scale;

import android.graphics.RectF;

import com.syrivel.infrastructure.android.view.map.utils.GeometryUtils;
import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;

public class ScreenAndBoundProportionalCalculator implements ScaleCalculator {
    private RenderStateWrapper rendererWrapper;
    private RectF bounds;
    private float rectScreenProportion;

    public ScreenAndBoundProportionalCalculator(RenderStateWrapper renderStateState, RectF bounds, float rectScreenProportion) {
        this.rendererWrapper = renderStateState;
        this.bounds = bounds;
        this.rectScreenProportion = rectScreenProportion;
    }

    @Override
    public float computeScale() {
        // Each margin is half the proportion of that dimension. A width of 1000 with a proportion
        // of 0.2 gives 1000 * 0.2 / 2 = 100.
        float marginWidth = rendererWrapper.getRendererWidth() * rectScreenProportion / 2;
        float marginHeight = rendererWrapper.getRendererHeight() * rectScreenProportion / 2;
        float scale = GeometryUtils.computeOptimalScale(rendererWrapper.getRendererWidth(), rendererWrapper.getRendererHeight(), bounds.width(), bounds.height(), marginWidth, marginHeight);
        return scale;
    }
}
