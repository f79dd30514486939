/*
 * Zooms out around the middle of the renderer. The target scale comes from the wrapper, and the
 * factory supplies the focus-on-screen-point command that applies it.
 */
package com.syrivel.infrastructure.android.view.opengl.command;

import com.syrivel.domain.command.Command;
import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;
import com.syrivel.infrastructure.android.view.opengl.factory.SurfaceCommandFactory;

public class ZoomOutCommand implements Command {
    private RenderStateWrapper rendererWrapper;
    private SurfaceCommandFactory surfaceCommandFactory;

    public ZoomOutCommand(RenderStateWrapper rendererWrapper, SurfaceCommandFactory surfaceCommandFactory) {
        this.rendererWrapper = rendererWrapper;
        this.surfaceCommandFactory = surfaceCommandFactory;
    }

    @Override
    public void execute() {
        float x = rendererWrapper.getRendererWidth() / 2;
        float y = rendererWrapper.getRendererHeight() / 2;
        // Zoom in doubles the scale locally; here the wrapper decides how much smaller the new
        // scale is.
        float scale = rendererWrapper.getSmallerScale();
        Command focusCommand = surfaceCommandFactory.createFocusOnScreenPointCommand(rendererWrapper, scale, x, y);
        focusCommand.execute();
    }
}
