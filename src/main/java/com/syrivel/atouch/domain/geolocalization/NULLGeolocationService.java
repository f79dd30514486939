/*
 * Used when no real geolocation is available: start tells the listener the user location is
 * unreachable, while stop and requestLocation do nothing and return this.
 */
package com.syrivel.atouch.domain.geolocalization;

class NULLGeolocationService implements GeolocationService{

	private final GeolocationServiceListener listener;

	NULLGeolocationService(GeolocationServiceListener listener) {
		this.listener = listener;
	}

	@Override
	public GeolocationService start() {
		listener.onUserLocationUnreachable();
		return this;
	}

	@Override
	public GeolocationService stop() {
		return this;
	}

	@Override
	public GeolocationService requestLocation() {
		return this;
	}
	
}
