/*
 * Predicate over geozones; NULL accepts every zone, so it is a neutral partner in combined
 * filters.
 */
package com.syrivel.geozone.filter;

import com.syrivel.geozone.repository.GeoZone;

public interface GeoZoneFilter {

   GeoZoneFilter NULL = new GeoZoneFilter() {
      @Override
      public boolean accept(GeoZone geoZone) {
         return true;
      }
   };

   boolean accept(GeoZone geoZone);

}
