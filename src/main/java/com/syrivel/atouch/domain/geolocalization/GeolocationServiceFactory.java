/*
 * Builds a geolocation binder for an Android context; the NULL factory always returns
 * GeolocationBinder.NULL, whose services only report the location unreachable.
 */
package com.syrivel.atouch.domain.geolocalization;

import android.content.Context;

public interface GeolocationServiceFactory {

	public static final GeolocationServiceFactory NULL = new GeolocationServiceFactory() {

		@Override
		public GeolocationBinder newGeoLocalizationBinder(Context context) {
			return GeolocationBinder.NULL;
		}
	};

	GeolocationBinder newGeoLocalizationBinder(Context context);
	
}
