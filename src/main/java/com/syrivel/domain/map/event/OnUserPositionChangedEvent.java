/*
 * Wraps an updated user geolocation and, when sent, passes it to a
 * UserPositionChangedEventListener; the position sits in a final field, so one event always
 * reports the same reference.
 */
package com.syrivel.domain.map.event;

import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;
import com.syrivel.common.event.Event;
import com.syrivel.domain.map.listener.UserPositionChangedEventListener;

public class OnUserPositionChangedEvent implements Event<UserPositionChangedEventListener> {

    private final GeolocationPosition coordinates;

    OnUserPositionChangedEvent(GeolocationPosition coordinates) {
        this.coordinates = coordinates;
    }

    @Override
    public void sendTo(UserPositionChangedEventListener userPositionChangedEventListener) {
        userPositionChangedEventListener.onUserPositionChanged(coordinates);
    }

}
