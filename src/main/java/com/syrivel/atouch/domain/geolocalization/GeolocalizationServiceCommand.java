/*
 * Defines one action that a caller runs against a geolocation binder.
 */
package com.syrivel.atouch.domain.geolocalization;

public interface GeolocalizationServiceCommand {
	void execute(GeolocationBinder geoLocalizationBinder);
}
