/*
 * Accepts geozones inside a circle around a point, comparing squared distances so no square root
 * is taken.
 */
package com.syrivel.geozone.filter;

import com.syrivel.geozone.repository.GeoZone;

class ProximityFilter implements GeoZoneFilter {

   private final double range;
   private final float x;
   private final float y;

   ProximityFilter(long range, float x, float y) {
      // Squared once here: a range of 5 stores 25, and a zone offset by (3, 4) has a squared
      // distance of 9 + 16 = 25 and is accepted, since the boundary is inclusive.
      this.range = Math.pow(range, 2);
      this.x = x;
      this.y = y;
   }

   @Override
   public boolean accept(GeoZone geoZone) {
      double distance = Math.pow(x - geoZone.getX(), 2)
            + Math.pow(y - geoZone.getY(), 2);

      return distance <= range;
   }
}
