/*
 * Assembles a MapGLGeolocationComponent. It asks the plugin factory for a geolocation service
 * factory and gets a binder for the given Android context from it. It then passes the binder and
 * the event factory to the component's package-private constructor, which callers outside this
 * package cannot use directly.
 */
package com.syrivel.infrastructure.android.view.map.geolocation;

import android.content.Context;

import com.syrivel.atouch.domain.geolocalization.GeolocationBinder;
import com.syrivel.atouch.domain.geolocalization.GeolocationServiceFactory;
import com.syrivel.atouch.infrastructure.runtime.PluginAbstractFactory;
import com.syrivel.domain.map.event.EventFactory;

public class GeolocationComponentInitializer {

    @Deprecated
    public static MapGLGeolocationComponent newGeolocationComponent(Context context, EventFactory viewEventFactory) {
        GeolocationServiceFactory geolocationServiceFactory = PluginAbstractFactory.newGeoLocationService();
        GeolocationBinder geolocationBinder = geolocationServiceFactory.newGeoLocalizationBinder(context);
        return new MapGLGeolocationComponent(viewEventFactory, geolocationBinder);
    }
}
