/*
 * Receiver of route events: a created or restored PathCollection, or notice that the route was
 * cleared.
 */
package com.syrivel.domain.map.listener;

import com.syrivel.common.event.EventListener;
import com.syrivel.domain.map.route.PathCollection;

public interface WayFindingListener extends EventListener {
    void onWayFindingCreated(PathCollection resultPath);

    void onWayFindingRestored(PathCollection indoorPath);

    void onWayFindingCleared();
}
