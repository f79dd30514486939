/*
 * Command that limits zooming out on the surface view, using the scale GeometryUtils computes from
 * the render size and the provider's map size.
 */
package com.syrivel.infrastructure.android.view.map.command;

import com.syrivel.domain.command.Command;
import com.syrivel.infrastructure.android.view.map.shapeprovider.CompiledShapeProvider;
import com.syrivel.infrastructure.android.view.map.utils.GeometryUtils;
import com.syrivel.infrastructure.android.view.opengl.ShapeSurfaceView;

/**
 * Calculate the minimum zoom scale.
 *
 * This is based on the map image size and the render surface size.
 */
public class SetMinScaleCommand implements Command {
    private ShapeSurfaceView surfaceView;
    private CompiledShapeProvider shapeProvider;

    public SetMinScaleCommand(ShapeSurfaceView surfaceView, CompiledShapeProvider shapeProvider) {
        this.surfaceView = surfaceView;
        this.shapeProvider = shapeProvider;
    }

    @Override
    public void execute() {
        // All four sizes are read when execute runs, not at construction, so the result reflects
        // the surface and map dimensions at that moment.
        float originalScale = GeometryUtils.computeOptimalScale(surfaceView.getRenderWidth(), surfaceView.getRenderHeight(),
                shapeProvider.getMapWidth(), shapeProvider.getMapHeight());

        // The computed scale becomes the smallest zoom factor the view allows.
        surfaceView.setMinZoomScale(originalScale);
    }
}
