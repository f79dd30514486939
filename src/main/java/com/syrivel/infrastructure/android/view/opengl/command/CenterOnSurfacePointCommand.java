/*
 * Fixes the point at construction and passes it unchanged to the wrapper when execute runs, so the
 * point is known in advance but the state it acts on is the state at execution time.
 */
package com.syrivel.infrastructure.android.view.opengl.command;

import com.syrivel.domain.command.Command;
import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;

/**
 * Centers the view on a point given in surface coordinates, keeping the current scale.
 */
public class CenterOnSurfacePointCommand implements Command {
    private RenderStateWrapper rendererWrapper;
    private float x;
    private float y;

    public CenterOnSurfacePointCommand(RenderStateWrapper rendererWrapper, float x, float y) {
        this.rendererWrapper = rendererWrapper;
        this.x = x;
        this.y = y;
    }

    @Override
    public void execute() {
        rendererWrapper.centerOnSurfacePoint(x, y);
    }
}
