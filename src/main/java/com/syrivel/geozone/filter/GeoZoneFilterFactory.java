/*
 * Builds the booth-in-area filter: a zone passes when its id is non-empty and not a wall id and it
 * lies within the radius of the centre.
 */
package com.syrivel.geozone.filter;

public class GeoZoneFilterFactory {

   public GeoZoneFilter newBoothInAreaFilter(long radiusInMeters, float center_x, float center_y) {
      return new AndFilter(new ExcludeWallFilter())
            .and(new ProximityFilter(radiusInMeters, center_x, center_y));
   }
}
