/*
 * Holds an object bundle and, when sent, hands it to onExpensiveObjectSaved on a
 * SaveRestoreStateListener; OnExpensiveObjectRestoredEvent later delivers a bundle back through
 * the same listener type.
 */
package com.syrivel.domain.map.event;

import com.syrivel.common.event.Event;
import com.syrivel.domain.map.listener.SaveRestoreStateListener;
import com.syrivel.domain.map.utils.IObjectBundle;

public class OnRetainExpensiveObjectEvent implements Event<SaveRestoreStateListener> {

    private IObjectBundle objectBundle;

    OnRetainExpensiveObjectEvent(IObjectBundle objectBundle) {
        this.objectBundle = objectBundle;
    }

    @Override
    public void sendTo(SaveRestoreStateListener eventListener) {
        eventListener.onExpensiveObjectSaved(objectBundle);
    }

}
