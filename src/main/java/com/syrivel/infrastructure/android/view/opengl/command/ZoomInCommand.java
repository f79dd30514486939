/*
 * Doubles the current render scale while keeping the middle of the renderer fixed. It does this by
 * having the factory build a focus-on-screen-point command and running it at once.
 */
package com.syrivel.infrastructure.android.view.opengl.command;

import com.syrivel.domain.command.Command;
import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;
import com.syrivel.infrastructure.android.view.opengl.factory.SurfaceCommandFactory;

public class ZoomInCommand implements Command {
    private RenderStateWrapper rendererWrapper;
    private SurfaceCommandFactory surfaceCommandFactory;

    public ZoomInCommand(RenderStateWrapper rendererWrapper, SurfaceCommandFactory surfaceCommandFactory) {
        this.rendererWrapper = rendererWrapper;
        this.surfaceCommandFactory = surfaceCommandFactory;
    }

    @Override
    public void execute() {
        // Whether this halving keeps fractions depends on the getter's return type: if it returns
        // an integer, a width of 801 gives 400, not 400.5.
        float x = rendererWrapper.getRendererWidth() / 2;
        float y = rendererWrapper.getRendererHeight() / 2;
        // Each zoom in doubles the scale, for example 1.5 becomes 3. No upper limit is applied
        // here.
        float scale = rendererWrapper.getScale() * 2;
        Command focusCommand = surfaceCommandFactory.createFocusOnScreenPointCommand(rendererWrapper, scale, x, y);
        focusCommand.execute();
    }
}
