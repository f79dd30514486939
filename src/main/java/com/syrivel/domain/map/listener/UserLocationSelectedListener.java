/*
 * Listener with a single callback receiving the GeolocationPosition selected as the user's
 * location.
 */
package com.syrivel.domain.map.listener;

import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;
import com.syrivel.common.event.EventListener;

public interface UserLocationSelectedListener extends EventListener {
    void onUserLocationSelected(GeolocationPosition geolocationPosition);
}
