/*
 * Attaches a listener and returns the geolocation service that reports to it; NULL returns a
 * service whose start only reports the location unreachable.
 */
package com.syrivel.atouch.domain.geolocalization;

public interface GeolocationBinder {

	GeolocationBinder NULL = new GeolocationBinder() {

		@Override
		public GeolocationService attach(
				GeolocationServiceListener serviceListener) {
			return new NULLGeolocationService(serviceListener);
		}

	};

	GeolocationService attach(GeolocationServiceListener serviceListener);
}
