/*
 * Pairs one OpenGL shape with the provider that should receive it, so the addition can be queued
 * and carried out later through the Command interface.
 */
package com.syrivel.infrastructure.android.view.map.command;

import com.syrivel.domain.command.Command;
import com.syrivel.infrastructure.android.view.map.shapeprovider.CompiledShapeProvider;
import com.syrivel.infrastructure.android.view.opengl.shape.OpenGLShape;

/**
 * Add the shape wrapped in this command instance to the shape provider.
 */
public class AddShapeCommand implements Command {
    private OpenGLShape openGLShape;
    private CompiledShapeProvider shapeProvider;

    public AddShapeCommand(OpenGLShape openGLShape, CompiledShapeProvider shapeProvider) {
        this.openGLShape = openGLShape;
        this.shapeProvider = shapeProvider;
    }

    @Override
    public void execute() {
        // The shape reaches the provider only when execute runs, not at construction.
        shapeProvider.addShape(openGLShape);
    }
}
