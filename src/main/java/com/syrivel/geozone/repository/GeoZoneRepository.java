package com.syrivel.geozone.repository;

/**
 * Source of geozones for a floor plan, either all of them or those within a range of a point.
 */
public interface GeoZoneRepository {
   GeoZoneCollection findAll(String floorplan);
   GeoZoneCollection findAllInArea(long range, float x, float y, String floorplanName);
}
