/*
 * Listener given the start and destination MapPositions once a way-finding pair is selected.
 */
package com.syrivel.domain.map.listener;

import com.syrivel.common.event.EventListener;
import com.syrivel.domain.map.coordinate.MapPosition;

public interface WayFindingSelectedListener extends EventListener {
    void onWayFindingSelected(MapPosition startLocation, MapPosition destinationLocation);
}
