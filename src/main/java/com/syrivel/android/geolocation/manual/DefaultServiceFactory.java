/*
 * Entry point for this manual geolocation: each call returns a new DefaultLocalizationBinder for
 * the caller context.
 */
package com.syrivel.android.geolocation.manual;

import android.content.Context;

import com.syrivel.atouch.domain.geolocalization.GeolocationBinder;
import com.syrivel.atouch.domain.geolocalization.GeolocationServiceFactory;

public class DefaultServiceFactory implements GeolocationServiceFactory {
	
	@Override
	public GeolocationBinder newGeoLocalizationBinder(final Context callerContext) {
		return new DefaultLocalizationBinder(callerContext);
	}

}
