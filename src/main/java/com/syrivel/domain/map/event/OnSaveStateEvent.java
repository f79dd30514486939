/*
 * Wraps the bundle that state is saved into and passes it to onSave on a SaveRestoreStateListener
 * when sent; it is the counterpart of the load event.
 */
package com.syrivel.domain.map.event;

import com.syrivel.common.event.Event;
import com.syrivel.domain.map.listener.SaveRestoreStateListener;
import com.syrivel.domain.map.utils.IBundle;

public class OnSaveStateEvent implements Event<SaveRestoreStateListener> {

    private IBundle output;

    OnSaveStateEvent(IBundle output) {
        this.output = output;
    }

    @Override
    public void sendTo(SaveRestoreStateListener saveRestoreStateListener) {
        saveRestoreStateListener.onSave(output);
    }
}
