/*
 * Names the preference key that records whether geolocation is activated.
 */
package com.syrivel.atouch.domain.geolocalization;

public interface GeolocationPreferenceConstants {
	
	String GEOLOCATION_ACTIVATED_KEY = "GEOLOCATION_ACTIVATED";
	
}
