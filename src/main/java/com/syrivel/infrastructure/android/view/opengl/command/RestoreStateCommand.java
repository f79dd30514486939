/*
 * Keeps the saved bundle until execute and then hands it to the wrapper, so the restore happens
 * when the command runs rather than when the state was received.
 */
package com.syrivel.infrastructure.android.view.opengl.command;

import com.syrivel.domain.command.Command;
import com.syrivel.domain.map.utils.IBundle;
import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;

/**
 * Restores the render state saved in the bundle.
 */
public class RestoreStateCommand implements Command {
    private RenderStateWrapper rendererWrapper;
    private IBundle savedInstanceState;

    public RestoreStateCommand(RenderStateWrapper rendererWrapper, IBundle savedInstanceState) {
        this.rendererWrapper = rendererWrapper;
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public void execute() {
        rendererWrapper.restoreState(savedInstanceState);
    }
}
