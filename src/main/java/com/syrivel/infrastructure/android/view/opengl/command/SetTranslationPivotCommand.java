/*
 * Pairs with TranslateCommand: this records the pivot on the wrapper, and later translations are
 * measured from it, so this must run when a drag begins.
 */
package com.syrivel.infrastructure.android.view.opengl.command;

import com.syrivel.domain.command.Command;
import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;

/**
 * Sets the screen point a drag starts from, so later translations are relative to it.
 */
public class SetTranslationPivotCommand implements Command {
    private RenderStateWrapper rendererWrapper;
    private float x;
    private float y;

    public SetTranslationPivotCommand(RenderStateWrapper rendererWrapper, float x, float y) {
        this.rendererWrapper = rendererWrapper;
        this.x = x;
        this.y = y;
    }

    @Override
    public void execute() {
        rendererWrapper.setTranslationPivot(x, y);
    }
}
