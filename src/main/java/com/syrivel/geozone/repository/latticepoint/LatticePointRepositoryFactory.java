/*
 * Public entry point of the package: callers reach the package-private LatticePointRepository only
 * through the wrapper that newCachedRepository returns.
 */
package com.syrivel.geozone.repository.latticepoint;

import android.content.Context;

import com.syrivel.geozone.repository.AbstractRepositoryFactory;
import com.syrivel.geozone.repository.GeoZoneRepository;

/**
 * Builds the geozone repository backed by the floorplans' lattice point files.
 */
public class LatticePointRepositoryFactory extends AbstractRepositoryFactory {

   /**
    * The lattice files are read once per floorplan, then served from the cache.
    */
   public GeoZoneRepository newLatticePointRepository(Context context) {
      // The same context is passed both to the inner repository, which reads files with it, and to
      // the cache wrapper.
      return newCachedRepository(new LatticePointRepository(context), context);
   }
}
