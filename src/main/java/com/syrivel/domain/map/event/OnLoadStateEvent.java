/*
 * Wraps the bundle that state is loaded from and passes it to onLoad on a SaveRestoreStateListener
 * when sent; the matching save event uses the same listener type.
 */
package com.syrivel.domain.map.event;

import com.syrivel.common.event.Event;
import com.syrivel.domain.map.listener.SaveRestoreStateListener;
import com.syrivel.domain.map.utils.IBundle;

public class OnLoadStateEvent implements Event<SaveRestoreStateListener> {

    private IBundle input;

    OnLoadStateEvent(IBundle input) {
        this.input = input;
    }

    @Override
    public void sendTo(SaveRestoreStateListener saveRestoreStateListener) {
        saveRestoreStateListener.onLoad(input);
    }
}
