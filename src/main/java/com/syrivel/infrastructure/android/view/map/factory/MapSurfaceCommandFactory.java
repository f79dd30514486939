/*
 * Builds, without running, the surface commands the map uses: centring, minimum-scale setup and
 * zoom, half-surface padding, and adding, removing or clearing shapes through a
 * CompiledShapeProvider. Each method wraps its arguments in a new Command, and the caller decides
 * when to execute it, so the order of commands is set by the caller.
 */
package com.syrivel.infrastructure.android.view.map.factory;

import com.syrivel.domain.command.Command;
import com.syrivel.infrastructure.android.view.map.command.AddShapeCommand;
import com.syrivel.infrastructure.android.view.map.command.CenterMapCommand;
import com.syrivel.infrastructure.android.view.map.command.ClearAllShapeCommand;
import com.syrivel.infrastructure.android.view.map.command.RemoveShapeCommand;
import com.syrivel.infrastructure.android.view.map.command.ScaleToMinScaleCommand;
import com.syrivel.infrastructure.android.view.map.command.SetHalfSurfacePaddingCommand;
import com.syrivel.infrastructure.android.view.map.command.SetMinScaleCommand;
import com.syrivel.infrastructure.android.view.map.shapeprovider.CompiledShapeProvider;
import com.syrivel.infrastructure.android.view.opengl.ShapeSurfaceView;
import com.syrivel.infrastructure.android.view.opengl.factory.SurfaceCommandFactory;
import com.syrivel.infrastructure.android.view.opengl.shape.OpenGLShape;

public class MapSurfaceCommandFactory extends SurfaceCommandFactory {

    public Command createCenterSurfaceCommand(ShapeSurfaceView surface) {
        return new CenterMapCommand(surface);
    }

    public Command createSetMinScaleCommand(ShapeSurfaceView surface, CompiledShapeProvider shapesProvider) {
        // Receives the shape provider too, so the command has the compiled shapes as well as the
        // surface.
        return new SetMinScaleCommand(surface, shapesProvider);
    }

    public Command createScaleToMinScaleCommand(ShapeSurfaceView surface) {
        return new ScaleToMinScaleCommand(surface);
    }

    public Command createSetPaddingToHalfOfSurface(ShapeSurfaceView surface) {
        // Needs only the surface, so the padding is worked out from the surface at hand.
        return new SetHalfSurfacePaddingCommand(surface);
    }

    public Command createAddShapeCommand(OpenGLShape shape, CompiledShapeProvider shapesProvider) {
        return new AddShapeCommand(shape, shapesProvider);
    }

    /**
     * Parameters come provider-first, but the command takes shape-first; keep the swap when
     * editing either signature.
     */
    public Command createRemoveShapeCommand(CompiledShapeProvider shapesProvider, OpenGLShape shape) {
        return new RemoveShapeCommand(shape, shapesProvider);
    }

    public Command createRemoveAllCustomShapeCommand(CompiledShapeProvider shapesProvider) {
        // Despite the name, this builds a ClearAllShapeCommand over the given provider.
        return new ClearAllShapeCommand(shapesProvider);
    }
}
