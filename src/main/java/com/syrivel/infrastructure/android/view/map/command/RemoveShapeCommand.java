/*
 * Command that pairs one shape with a provider and removes that shape from it when executed; it is
 * the counterpart of AddShapeCommand.
 */
package com.syrivel.infrastructure.android.view.map.command;

import com.syrivel.domain.command.Command;
import com.syrivel.infrastructure.android.view.map.shapeprovider.CompiledShapeProvider;
import com.syrivel.infrastructure.android.view.opengl.shape.OpenGLShape;

/**
 * Remove the shape wrapped in this command instance from the shape provider.
 */
public class RemoveShapeCommand implements Command {
    /**
     * Both fields are final, so a command always targets the same shape and provider it was built
     * with.
     */
    private final OpenGLShape shape;
    private final CompiledShapeProvider shapeProvider;

    public RemoveShapeCommand(OpenGLShape shape, CompiledShapeProvider shapeProvider) {
        this.shape = shape;
        this.shapeProvider = shapeProvider;
    }

    @Override
    public void execute() {
        shapeProvider.removeShape(shape);
    }
}
