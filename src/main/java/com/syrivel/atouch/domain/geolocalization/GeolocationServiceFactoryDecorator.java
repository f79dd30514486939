/*
 * Types the generic object decorator for wrapping a GeolocationServiceFactory.
 */
package com.syrivel.atouch.domain.geolocalization;

import com.syrivel.atouch.infrastructure.runtime.ObjectDecorator;

public interface GeolocationServiceFactoryDecorator  extends ObjectDecorator<GeolocationServiceFactory> {

}
