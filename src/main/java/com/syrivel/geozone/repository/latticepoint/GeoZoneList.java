/*
 * List-backed geozone collection. getForeignIds copies the ids into an array in list order, and
 * filter builds a new GeoZoneList from the zones the filter accepts.
 */
package com.syrivel.geozone.repository.latticepoint;

import com.syrivel.geozone.filter.GeoZoneFilter;
import com.syrivel.geozone.repository.GeoZone;
import com.syrivel.geozone.repository.GeoZoneCollection;

import java.util.ArrayList;
import java.util.List;

/**
 * Geozones kept in order in a list; filtering returns a new collection and leaves this one
 * unchanged.
 */
class GeoZoneList implements GeoZoneCollection {

   private final List<GeoZone> geoZones;

   GeoZoneList(List<GeoZone> geoZones) {
      // Keeps the given list itself without copying it, so later changes by the caller show
      // through.
      this.geoZones = geoZones;
   }

   @Override
   public String[] getForeignIds() {
      String[] foreignIds = new String[geoZones.size()];
      // An empty list gives a zero-length array, and index i of the array matches zone i.
      for (int i = 0; i < foreignIds.length; i++) {
         foreignIds[i] = geoZones.get(i).getForeignId();
      }
      return foreignIds;
   }

   @Override
   public GeoZoneCollection filter(GeoZoneFilter filter) {
      List<GeoZone> accepted = new ArrayList<GeoZone>();
      for (GeoZone geoZone : geoZones) {
         if (filter.accept(geoZone)) {
            accepted.add(geoZone);
         }
      }
      // Zones A, B and C with a filter accepting only B give a new list holding just B. The zone
      // objects are shared, not copied.
      return new GeoZoneList(accepted);
   }
}
