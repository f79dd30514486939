/*
 * Gives factory subclasses one way to wrap a repository in the per-floor-plan cache, with the
 * context passed through.
 */
package com.syrivel.geozone.repository;

import android.content.Context;

public abstract class AbstractRepositoryFactory {

   protected GeoZoneRepository newCachedRepository(GeoZoneRepository decoratedRepository, Context context) {
      return new CachedGeoZoneRepository(decoratedRepository, context);
   }

}
