/*
 * Converts a screen position into renderer coordinates and asks the shared render state to focus
 * on it at a given scale. The wrapper, scale and screen point are fixed at construction, but the
 * conversion happens only when execute runs, so it reflects the renderer state at that moment.
 */
package com.syrivel.infrastructure.android.view.opengl.command;

import com.syrivel.domain.command.Command;
import com.syrivel.infrastructure.android.view.opengl.GLPointF;
import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;

public class FocusOnScreenPointCommand implements Command {
    private RenderStateWrapper rendererWrapper;
    private float newScale;
    private float x;
    private float y;

    public FocusOnScreenPointCommand(RenderStateWrapper rendererWrapper, float newScale, float x, float y) {
        this.rendererWrapper = rendererWrapper;
        this.newScale = newScale;
        this.x = x;
        this.y = y;
    }

    /**
     * Allocates a new point on each call. The point passed in is the one returned, and the
     * wrapper's conversion result is not used, so this relies on the conversion updating that
     * point.
     */
    private GLPointF getPointOfScreenFromPool(float x, float y) {
        GLPointF point = new GLPointF(x, y);
        rendererWrapper.convertCoordinateFromScreenPoint(point);
        return point;
    }

    @Override
    public void execute() {
        GLPointF point = getPointOfScreenFromPool(x, y);
        rendererWrapper.focusOn(point.getX(), point.getY(), newScale);
    }
}
