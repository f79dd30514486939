/*
 * Passes a geozone only when both wrapped filters accept it; the one-argument constructor pairs
 * the given filter with the accept-all NULL filter.
 */
package com.syrivel.geozone.filter;

import com.syrivel.geozone.repository.GeoZone;

class AndFilter implements GeoZoneFilter {
   private final GeoZoneFilter filter1;
   private final GeoZoneFilter filter2;

   AndFilter(GeoZoneFilter filter) {
      this.filter1 = filter;
      this.filter2 = GeoZoneFilter.NULL;
   }

   private AndFilter(GeoZoneFilter filter1, GeoZoneFilter filter2) {
      this.filter1 = filter1;
      this.filter2 = filter2;
   }

   @Override
   public boolean accept(GeoZone geoZone) {
      return filter1.accept(geoZone) && filter2.accept(geoZone);
   }

   /**
    * Builds a new instance from the first filter and the argument; this instance is left
    * unchanged.
    */
   public GeoZoneFilter and(GeoZoneFilter filter) {
      return new AndFilter(filter1, filter);
   }
}
