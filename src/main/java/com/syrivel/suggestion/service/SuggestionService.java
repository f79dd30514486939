/*
 * Looks up the geozones near the user's location and stores their ids for near-me suggestions.
 * SuggestionBadgeUpdater starts it, and each start asks the geolocation service for a location.
 * The selected position then passes through RangeResolver, the lattice point repository and
 * SuggestionCounter to become the stored ids. Geolocation stops after a selected position, an
 * unreachable location, or destruction of the service.
 */
package com.syrivel.suggestion.service;

import android.app.IntentService;
import android.content.Intent;

import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;
import com.syrivel.atouch.domain.geolocalization.GeolocationService;
import com.syrivel.atouch.domain.geolocalization.GeolocationServiceListener;
import com.syrivel.atouch.infrastructure.runtime.PluginAbstractFactory;
import com.syrivel.atouch.preference.NearMeSuggestionPreferences;
import com.syrivel.geozone.repository.GeoZoneCollection;
import com.syrivel.geozone.repository.GeoZoneRepository;
import com.syrivel.geozone.repository.latticepoint.LatticePointRepositoryFactory;
import com.syrivel.suggestion.RangeResolver;

public class SuggestionService extends IntentService implements GeolocationServiceListener {

    private GeoZoneRepository geoZoneRepository;
    private GeolocationService geolocationService;

    public SuggestionService() {
        super("SuggestionService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The repository and geolocation service are built once per service instance, on the first
        // start, which geolocationService being null marks. Later starts reuse them.
        if(geolocationService == null){
            geoZoneRepository = new LatticePointRepositoryFactory().newLatticePointRepository(this);
            geolocationService = PluginAbstractFactory.newNullGeolocationService().newGeoLocalizationBinder(this)
                    .attach(this);
        }

        // Each start, including repeated starts while the service runs, restarts geolocation and
        // requests a new location.
        geolocationService.start().requestLocation();

        // With START_NOT_STICKY, the system does not recreate the service after its process is
        // killed until it is started again.
        return START_NOT_STICKY;
    }

    @Override
    public void onLocationChanged(GeolocationPosition mapCoordinate) {
       //No need to be informed of each position change
    }

    @Override
    public void onLocationSelected(GeolocationPosition coord) {
        // Only the selected position is used. It triggers one lookup and then geolocation stops.
        GeoZoneCollection geoZones = findAllGeoZoneInArea(coord);
        SuggestionCounter counter = new SuggestionCounter(this);

        // The ids of the geozones inside the resolved range around the position are stored for the
        // near-me counter, as the suggestion page stores them.
        NearMeSuggestionPreferences.storeNearestGeoZoneIds(this, counter.retrieveAllGeoZoneIds(geoZones.getForeignIds()));

        stopGeolocationService();

    }

    private GeoZoneCollection findAllGeoZoneInArea(GeolocationPosition coord) {
        // The range is the positive result of the stored query, or else the default resource
        // value.
        long range = new RangeResolver().resolve(this);
        return  geoZoneRepository.findAllInArea(range, coord.getX(), coord.getY(), coord.getFloorplan());
    }

    @Override
    public void onUserLocationUnreachable() {
        stopGeolocationService();
    }

    /**
     * The selected-position, unreachable and destroy paths all use this, so geolocation can be
     * stopped more than once, for instance after a selection and again in onDestroy.
     */
    private void stopGeolocationService() {
        geolocationService.stop();
    }

    @Override
    public void onDestroy() {
        stopGeolocationService();
        super.onDestroy();
    }
}
