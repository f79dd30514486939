/*
 * Event carrying a PathCollection that is delivered through onWayFindingRestored, which separates
 * it from the created event holding the same kind of payload; its package-private constructor
 * limits creation to this package.
 */
package com.syrivel.domain.map.event;

import com.syrivel.common.event.Event;
import com.syrivel.domain.map.listener.WayFindingListener;
import com.syrivel.domain.map.route.PathCollection;

public class OnWayFindingRestoredEvent implements Event<WayFindingListener> {

    private final PathCollection resultPath;

    OnWayFindingRestoredEvent(PathCollection resultPath) {
        this.resultPath = resultPath;
    }

    @Override
    public void sendTo(WayFindingListener wayFindingListener) {
        wayFindingListener.onWayFindingRestored(resultPath);
    }


}
