/*
 * Listener notified with the new GeolocationPosition each time the user's position changes.
 */
package com.syrivel.domain.map.listener;

import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;
import com.syrivel.common.event.EventListener;

public interface UserPositionChangedEventListener extends EventListener {

    void onUserPositionChanged(GeolocationPosition geolocationPosition);

}
