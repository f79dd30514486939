/*
 * Event carrying a computed PathCollection; sendTo hands that same collection to the listener's
 * onWayFindingCreated. The constructor is package-private, so only code in this event package can
 * create it.
 */
package com.syrivel.domain.map.event;

import com.syrivel.common.event.Event;
import com.syrivel.domain.map.listener.WayFindingListener;
import com.syrivel.domain.map.route.PathCollection;

public class OnWayFindingCreatedEvent implements Event<WayFindingListener> {

    private final PathCollection resultPath;

    OnWayFindingCreatedEvent(PathCollection resultPath) {
        this.resultPath = resultPath;
    }

    @Override
    public void sendTo(WayFindingListener wayFindingListener) {
        wayFindingListener.onWayFindingCreated(resultPath);
    }
}
