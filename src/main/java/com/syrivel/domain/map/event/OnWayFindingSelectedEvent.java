/*
 * Event that reports a chosen start and destination, delivered to WayFindingSelectedListener
 * rather than WayFindingListener. Both positions are stored at construction and passed unchanged,
 * start first, to onWayFindingSelected; the package-private constructor confines creation to this
 * package.
 */
package com.syrivel.domain.map.event;

import com.syrivel.common.event.Event;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.listener.WayFindingSelectedListener;

public class OnWayFindingSelectedEvent implements Event<WayFindingSelectedListener> {

    private final MapPosition startLocation;
    private final MapPosition destinationLocation;

    OnWayFindingSelectedEvent(MapPosition startLocation, MapPosition destinationLocation) {
        this.startLocation = startLocation;
        this.destinationLocation = destinationLocation;
    }

    @Override
    public void sendTo(WayFindingSelectedListener wayFindingSelectedListener) {
        wayFindingSelectedListener.onWayFindingSelected(startLocation, destinationLocation);
    }
}
