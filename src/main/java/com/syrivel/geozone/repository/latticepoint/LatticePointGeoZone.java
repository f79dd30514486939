/*
 * Immutable geozone: its x, y and foreign id are set once and returned unchanged.
 * LatticePointRepository creates these with coordinates already converted to database units.
 */
package com.syrivel.geozone.repository.latticepoint;

import com.syrivel.geozone.repository.GeoZone;

/**
 * Geozone placed on a lattice point.
 */
class LatticePointGeoZone implements GeoZone {

   private final float x;
   private final float y;
   private final String foreignId;

   LatticePointGeoZone(float x, float y, String foreignId) {
      this.x = x;
      this.y = y;
      this.foreignId = foreignId;
   }

   @Override
   public float getX() {
      return x;
   }

   @Override
   public float getY() {
      return y;
   }

   @Override
   public String getForeignId() {
      return foreignId;
   }
}
