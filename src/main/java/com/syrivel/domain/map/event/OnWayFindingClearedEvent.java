/*
 * Stateless event that, when sent to a WayFindingListener, calls its onWayFindingCleared; it
 * carries no payload.
 */
package com.syrivel.domain.map.event;

import com.syrivel.common.event.Event;
import com.syrivel.domain.map.listener.WayFindingListener;

public class OnWayFindingClearedEvent implements Event<WayFindingListener> {
    @Override
    public void sendTo(WayFindingListener wayFindingSelectedListener) {
        wayFindingSelectedListener.onWayFindingCleared();
    }
}
