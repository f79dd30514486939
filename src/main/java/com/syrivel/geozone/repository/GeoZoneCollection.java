/*
 * Filterable set of geozones, exposed as their foreign ids. EMPTY returns itself from filter and
 * an empty id array, so a failed load goes through the same filter calls without special cases.
 */
package com.syrivel.geozone.repository;

import com.syrivel.common.util.StringArrayUtil;
import com.syrivel.geozone.filter.GeoZoneFilter;

public interface GeoZoneCollection {

   GeoZoneCollection EMPTY = new GeoZoneCollection() {
      @Override
      public GeoZoneCollection filter(GeoZoneFilter filter) {
         return this;
      }

      @Override
      public String[] getForeignIds() {
         return StringArrayUtil.EMPTY_STRING_ARRAY;
      }
   };

   String[] getForeignIds();

   GeoZoneCollection filter(GeoZoneFilter filter);

}
