/*
 * Contract for building browsing-mode map shapes: a route shape from floor-plan paths, a shape for
 * the user's geolocation, a shape for a found search position, and the null shape inherited from
 * NullShapeFactory.
 */
package com.syrivel.domain.map.factory;

import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.route.FloorplanPath;
import com.syrivel.domain.map.shape.Shape;

public interface BrowsingModeShapeFactory extends  NullShapeFactory{
    Shape createWayFindingShape(Iterable<FloorplanPath> indoorPaths);

    Shape createUserLocationShape(GeolocationPosition userPosition);

    Shape createSearchLocationShape(MapPosition foundPosition);

}
