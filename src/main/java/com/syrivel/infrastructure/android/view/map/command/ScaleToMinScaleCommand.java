/*
 * Reads the minimum scale when execute runs, not at construction, so a minimum that changes after
 * the command is built is still honoured.
 */
package com.syrivel.infrastructure.android.view.map.command;

import com.syrivel.domain.command.Command;
import com.syrivel.infrastructure.android.view.opengl.ShapeSurfaceView;

/**
 * Scale the map to the minimum scale of the surface, so the whole map is shown.
 */
public class ScaleToMinScaleCommand implements Command {
    private ShapeSurfaceView surfaceView;

    public ScaleToMinScaleCommand(ShapeSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public void execute() {
        surfaceView.setScale(surfaceView.getMinScale());
    }
}
