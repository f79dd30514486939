/*
 * Holds an object bundle and, when sent, passes it to the restore callback of a
 * SaveRestoreStateListener; its public constructor lets it be built without EventFactory.
 */
package com.syrivel.domain.map.event;

import com.syrivel.common.event.Event;
import com.syrivel.domain.map.listener.SaveRestoreStateListener;
import com.syrivel.domain.map.utils.IObjectBundle;

public class OnExpensiveObjectRestoredEvent implements Event<SaveRestoreStateListener> {

    /**
     * Nothing is checked, so a null bundle is forwarded as null.
     */
    private IObjectBundle lastNonConfigurationInstance;

    public OnExpensiveObjectRestoredEvent(IObjectBundle lastNonConfigurationInstance) {
        this.lastNonConfigurationInstance = lastNonConfigurationInstance;
    }

    @Override
    public void sendTo(SaveRestoreStateListener saveRestoreStateListener) {
        saveRestoreStateListener.onExpensiveObjectRestored(lastNonConfigurationInstance);
    }

}
