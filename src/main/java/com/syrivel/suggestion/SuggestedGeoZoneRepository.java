/*
 * Finds the geozones near a point on a floorplan. Each lookup resolves the range afresh through
 * RangeResolver. It then asks a newly built lattice point repository for all zones within that
 * range of (x, y), so nothing is cached between calls.
 */
package com.syrivel.suggestion;

import android.content.Context;

import com.syrivel.geozone.repository.GeoZoneCollection;
import com.syrivel.geozone.repository.GeoZoneRepository;
import com.syrivel.geozone.repository.latticepoint.LatticePointRepositoryFactory;

public class SuggestedGeoZoneRepository {

    private final Context context;

    public SuggestedGeoZoneRepository(Context context) {
        this.context = context;
    }

    public GeoZoneCollection findAllGeoZoneIdsInArea(float x, float y, String floorplanName) {
        long range = new RangeResolver().resolve(context);
        return findAllGeoZoneInCurrentArea(range, x, y, floorplanName);

    }

    private GeoZoneCollection findAllGeoZoneInCurrentArea(long range, float x, float y, String floorplantName) {

        GeoZoneRepository repository = new LatticePointRepositoryFactory().newLatticePointRepository(context);
        return  repository.findAllInArea(range, x, y, floorplantName);
    }
}
