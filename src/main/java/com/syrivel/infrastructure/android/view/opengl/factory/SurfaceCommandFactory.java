/*
 * Creates the camera commands for the OpenGL surface, each bound to the render state wrapper it
 * acts on. Commands are only built here, and nothing happens until the caller invokes execute. The
 * zoom commands receive this factory and use it at execution time to build their inner focus
 * command, so a different factory also changes how zooming focuses.
 */
package com.syrivel.infrastructure.android.view.opengl.factory;

import com.syrivel.domain.command.Command;
import com.syrivel.domain.map.utils.IBundle;
import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;
import com.syrivel.infrastructure.android.view.opengl.command.CenterOnSurfacePointCommand;
import com.syrivel.infrastructure.android.view.opengl.command.FocusOnScreenPointCommand;
import com.syrivel.infrastructure.android.view.opengl.command.FocusOnSurfacePointCommand;
import com.syrivel.infrastructure.android.view.opengl.command.RestoreStateCommand;
import com.syrivel.infrastructure.android.view.opengl.command.SetTranslationPivotCommand;
import com.syrivel.infrastructure.android.view.opengl.command.TranslateCommand;
import com.syrivel.infrastructure.android.view.opengl.command.ZoomInCommand;
import com.syrivel.infrastructure.android.view.opengl.command.ZoomOutCommand;
import com.syrivel.infrastructure.android.view.opengl.command.scale.ScaleCalculator;

public class SurfaceCommandFactory {
    /**
     * x and y are screen coordinates. The command converts them to renderer coordinates only when
     * it executes.
     */
    public Command createFocusOnScreenPointCommand(RenderStateWrapper rendererWrapper, float newScale, float x, float y) {
        return new FocusOnScreenPointCommand(rendererWrapper, newScale, x, y);
    }

    /**
     * Passes this same factory to the command, which later uses it to create its
     * focus-on-screen-point command.
     */
    public Command createZoomInCommand(RenderStateWrapper rendererWrapper) {
        return new ZoomInCommand(rendererWrapper, this);
    }

    public Command createZoomOutCommand(RenderStateWrapper rendererWrapper) {
        return new ZoomOutCommand(rendererWrapper, this);
    }

    public Command createRestoreStateCommand(RenderStateWrapper rendererWrapper, IBundle savedInstanceState) {
        return new RestoreStateCommand(rendererWrapper, savedInstanceState);
    }

    /**
     * Unlike the screen-point variant, this takes a calculator rather than a number for the scale.
     * The calculator can hold a fixed value or compute one from bounds and the renderer size when
     * asked.
     */
    public Command createFocusOnSurfacePointCommand(RenderStateWrapper rendererWrapper, ScaleCalculator scaleToApply, float x, float y) {
        return new FocusOnSurfacePointCommand(rendererWrapper, scaleToApply, x, y);
    }

    public Command createCenterSurfacePoint(RenderStateWrapper rendererWrapper, float x, float y) {
        return new CenterOnSurfacePointCommand(rendererWrapper, x, y);
    }

    public Command createSetTranslatePivot(RenderStateWrapper rendererWrapper, float x, float y) {
        return new SetTranslationPivotCommand(rendererWrapper, x, y);
    }

    public Command createTranslateCommand(RenderStateWrapper rendererWrapper, float x, float y) {
        return new TranslateCommand(rendererWrapper, x, y);
    }
}
