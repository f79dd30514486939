/*
 * Command that, when executed, drops the provider's custom shapes; CompiledShapeProvider decides
 * which shapes count as custom.
 */
package com.syrivel.infrastructure.android.view.map.command;

import com.syrivel.domain.command.Command;
import com.syrivel.infrastructure.android.view.map.shapeprovider.CompiledShapeProvider;

/**
 * Remove the custom shapes from the shape provider.
 */
public class ClearAllShapeCommand implements Command {
    private CompiledShapeProvider shapeProvider;

    public ClearAllShapeCommand(CompiledShapeProvider shapeProvider) {
        this.shapeProvider = shapeProvider;
    }

    @Override
    public void execute() {
        // Acts on the provider's contents at the moment execute is called.
        shapeProvider.removeCustomsShapes();
    }
}
