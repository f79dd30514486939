/*
 * Command that sets the surface padding from the view's render dimensions as they are when execute
 * runs.
 */
package com.syrivel.infrastructure.android.view.map.command;

import com.syrivel.domain.command.Command;
import com.syrivel.infrastructure.android.view.opengl.ShapeSurfaceView;

/**
 * Set the surface padding to half the size of the opengl surface view.
 */
public class SetHalfSurfacePaddingCommand implements Command {
    private ShapeSurfaceView surfaceView;

    public SetHalfSurfacePaddingCommand(ShapeSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public void execute() {
        // Each render dimension is halved; a 1080 by 1920 render surface gives 540 for width and
        // 960 for height, passed height first.
        float halfRenderWidth = surfaceView.getRenderWidth() / 2f;
        float halfHeight = surfaceView.getRenderHeight() / 2f;
        surfaceView.setSurfacePadding(halfHeight, halfRenderWidth);
    }
}
