/*
 * Stateless event that, when sent to a LocationRequestedListener, calls its onRequestLocation; it
 * carries no payload.
 */
package com.syrivel.domain.map.factory;

import com.syrivel.common.event.Event;
import com.syrivel.domain.map.listener.LocationRequestedListener;

public class OnLocationRequestedEvent implements Event<LocationRequestedListener> {
    @Override
    public void sendTo(LocationRequestedListener locationRequestedListener) {
        locationRequestedListener.onRequestLocation();
    }
}
