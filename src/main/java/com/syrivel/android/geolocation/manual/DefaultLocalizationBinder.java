/*
 * Binds a GeolocationServiceListener by creating a new DefaultLocationService for it. The service
 * shares the context given at construction.
 */
package com.syrivel.android.geolocation.manual;

import android.content.Context;

import com.syrivel.atouch.domain.geolocalization.GeolocationBinder;
import com.syrivel.atouch.domain.geolocalization.GeolocationService;
import com.syrivel.atouch.domain.geolocalization.GeolocationServiceListener;

public class DefaultLocalizationBinder implements GeolocationBinder {

	private Context context;

	public DefaultLocalizationBinder(final Context context) {
		this.context = context;
	}
	
	@Override
	public GeolocationService attach(final GeolocationServiceListener serviceListener) {
		// Each attach call returns a fresh service instance with no state shared between calls.
		return new DefaultLocationService(serviceListener, context);
	}

}
