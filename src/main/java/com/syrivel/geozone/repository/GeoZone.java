/*
 * A geozone as the filters see it: a map position and a foreign id.
 */
package com.syrivel.geozone.repository;

public interface GeoZone {
   float getX();
   float getY();
   String getForeignId();
}
