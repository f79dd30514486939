/*
 * Passes the current finger position to translateTo; the wrapper measures the displacement from
 * the pivot, which a SetTranslationPivotCommand must already have set for this drag.
 */
package com.syrivel.infrastructure.android.view.opengl.command;

import com.syrivel.domain.command.Command;
import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;

/**
 * Moves the map by the finger's displacement from the translation pivot.
 */
public class TranslateCommand implements Command {
    private RenderStateWrapper rendererWrapper;
    private float x;
    private float y;

    public TranslateCommand(RenderStateWrapper rendererWrapper, float x, float y) {
        this.rendererWrapper = rendererWrapper;
        this.x = x;
        this.y = y;
    }

    @Override
    public void execute() {
        rendererWrapper.translateTo(x, y);
    }
}
