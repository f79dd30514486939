/*
 * Holds the user's selected geolocation and forwards it unchanged to onUserLocationSelected on a
 * UserLocationSelectedListener when sent; the public constructor also allows it to be created
 * outside EventFactory.
 */
package com.syrivel.domain.map.event;

import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;
import com.syrivel.common.event.Event;
import com.syrivel.domain.map.listener.UserLocationSelectedListener;

public class OnUserLocationSelectedEvent implements Event<UserLocationSelectedListener> {

    private GeolocationPosition userLocation;

    public OnUserLocationSelectedEvent(GeolocationPosition userLocation) {
        this.userLocation = userLocation;
    }

    @Override
    public void sendTo(UserLocationSelectedListener userLocationSelectedListener) {
        userLocationSelectedListener.onUserLocationSelected(userLocation);
    }
}
