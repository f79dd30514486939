/*
 * Decorates another geozone repository with an in-memory map of results per floor plan, so each
 * plan is fetched from the wrapped repository once per instance. A load failure yields the empty
 * collection. Area queries reuse the cached list: the centre is converted with the floor plan's
 * conversion ratio and the list is filtered to non-wall zones within the range.
 */
package com.syrivel.geozone.repository;

import android.content.Context;

import com.syrivel.geozone.CannotRetreiveGeoZonesException;
import com.syrivel.geozone.filter.GeoZoneFilterFactory;
import com.syrivel.map.coordinate.MapConverter;
import com.syrivel.map.coordinate.MapConvertionRatio;

import java.util.HashMap;

class CachedGeoZoneRepository implements GeoZoneRepository {

   /**
    * Keyed by floor plan name; a failed load is not stored, so the next call for that plan tries
    * the wrapped repository again.
    */
   private final HashMap<String, GeoZoneCollection> cache = new HashMap<String, GeoZoneCollection>();
   private final GeoZoneRepository decoratedRepository;
   private final Context context;

   CachedGeoZoneRepository(GeoZoneRepository decoratedRepository, Context context) {
      this.decoratedRepository = decoratedRepository;
      this.context = context;
   }

   @Override
   public GeoZoneCollection findAll(String floorPlan) {
      GeoZoneCollection geoZones;

      try {
         geoZones = cache.get(floorPlan);
         if (geoZones == null) {
            geoZones = decoratedRepository.findAll(floorPlan);
            cache.put(floorPlan, geoZones);
         }
      } catch (CannotRetreiveGeoZonesException e) {
         geoZones = GeoZoneCollection.EMPTY;
      }

      return geoZones;
   }

   @Override
   public GeoZoneCollection findAllInArea(long range, float x, float y, String floorplanName) {
      // Only the centre goes through the ratio; the range reaches the filter unchanged.
      MapConvertionRatio ratio = new MapConverter(context).resolvePListToDatabaseConversionRatio(floorplanName);
      GeoZoneCollection geoZones = findAll(floorplanName);

      return geoZones.filter(new GeoZoneFilterFactory().newBoothInAreaFilter(range, ratio.convertX(x), ratio.convertY(y)));
   }
}
