/*
 * Wraps a single surface call as a Command, so centring can be handed around and run later through
 * execute, acting on the surface as it is at that moment.
 */
package com.syrivel.infrastructure.android.view.map.command;

import com.syrivel.domain.command.Command;
import com.syrivel.infrastructure.android.view.opengl.ShapeSurfaceView;

/**
 * Center the map on the center of the opengl surface.
 */
public class CenterMapCommand implements Command {
    private ShapeSurfaceView surfaceView;

    public CenterMapCommand(ShapeSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public void execute() {
        surfaceView.centerSurface();
    }
}
