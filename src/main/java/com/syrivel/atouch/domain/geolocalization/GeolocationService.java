package com.syrivel.atouch.domain.geolocalization;

/**
 * Geolocation service provides the functionality to obtain the user position.
 *
 */
public interface GeolocationService {

	
	/**
	 * Keys under which a position's coordinates and floorplan are passed along.
	 */
	public static final String GEOLOCATION_COORDINATE_X = "GEOLOCATION_COORDINATE_X";
	public static final String GEOLOCATION_COORDINATE_Y = "GEOLOCATION_COORDINATE_Y";
	public static final String GEOLOCATION_COORDINATE_FLOORPLAN = "GEOLOCATION_COORDINATE_FLOORPLAN";
	
	/**
	 * No-op service: every call returns the same instance and notifies nobody, unlike the binder
	 * fallback which reports unreachable.
	 */
	public static final GeolocationService NULL = new GeolocationService(){

		@Override
		public GeolocationService stop() {
			return this;
		}

		@Override
		public GeolocationService start() {
			return this;
		}

		@Override
		public GeolocationService requestLocation() {
			return this;
		}
		
	};
	
	/**
	 * Starts the geolocation service
	 */
	GeolocationService start();
	
	/**
	 * Stop the geolocation service
	 */
	GeolocationService stop();
	
	/**
	 * Obtains the current user location, asynchronously.
	 */
	GeolocationService requestLocation(); 
	
}
