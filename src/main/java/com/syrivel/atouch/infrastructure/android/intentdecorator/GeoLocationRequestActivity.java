/*
 * Holds back a decorated intent until a geolocation position is chosen. onCreate shows a
 * non-cancelable progress dialog and obtains a geolocation service through the plugin factory;
 * onResume then asks that service for a location, and onPause stops it. When a position is
 * selected, its coordinates and floorplan are saved to preferences, the intent carried in the
 * launching intent's extras is processed, and the activity finishes. An unreachable location only
 * finishes the activity, without processing the intent.
 */
package com.syrivel.atouch.infrastructure.android.intentdecorator;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.syrivel.android.R;
import com.syrivel.android.core.settings.SherpaPreferences;
import com.syrivel.atouch.domain.geolocalization.GeolocationBinder;
import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;
import com.syrivel.atouch.domain.geolocalization.GeolocationService;
import com.syrivel.atouch.domain.geolocalization.GeolocationServiceFactory;
import com.syrivel.atouch.domain.geolocalization.GeolocationServiceListener;
import com.syrivel.atouch.infrastructure.runtime.PluginAbstractFactory;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;

/**
 * Display a progress dialog during the geolocation lookup phase.<br/>
 * This activity is always started with an decorated intent that will be processed when the user position is found.<br/>
 * If the user position is not reachable, no intent is processed.<br/>
 */
public class GeoLocationRequestActivity extends Activity implements GeolocationServiceListener {

    private GeolocationService geoLocationService;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        displayProcessDialog();
        GeolocationServiceFactory geolocationServiceFactory = PluginAbstractFactory.newGeoLocationService();
        GeolocationBinder geolocationBinder = geolocationServiceFactory.newGeoLocalizationBinder(this);
        // attach registers this activity as the listener, so the location callbacks below arrive
        // here; the service must exist before onResume and onPause use it.
        geoLocationService = geolocationBinder.attach(this);
        geoLocationService.start();
    }

    private void displayProcessDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.geolocation_lookup_dialog_title));
        progressDialog.setMessage(getString(R.string.geolocation_lookup_dialog_content));
        // Not cancelable, so the dialog stays up until finish dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        geoLocationService.requestLocation();
    }

    @Override
    public void onUserLocationUnreachable() {
        finish();
    }

    @Override
    public void onLocationChanged(GeolocationPosition mapCoordinate) {
        // ignore
    }

    @Override
    public void onLocationSelected(GeolocationPosition mapCoordinate) {
        SherpaPreferences preferences = SherpaPreferences.open(this);
        // The coordinates are written before the decorated intent runs, so they are already in
        // preferences when it is processed.
        preferences.storeFloat("GEOLOCATION_COORDINATE_X", mapCoordinate.getX());
        preferences.storeFloat("GEOLOCATION_COORDINATE_Y", mapCoordinate.getY());
        preferences.storeString("GEOLOCATION_COORDINATE_FLOORPLAN", mapCoordinate.getFloorplan());

        // runOnUiThread puts intent processing and finish on the UI thread, whichever thread
        // delivers this callback.
        runOnUiThread(newProcessNextIntentRunnable());

    }

    private Runnable newProcessNextIntentRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                // The launching intent is expected to carry the DecoratedIntent under this key.
                DecoratedIntent decoratedIntent = (DecoratedIntent) getIntent().getParcelableExtra("DECORATE_INTENT_KEY");
                decoratedIntent.processIntent(GeoLocationRequestActivity.this);
                GeoLocationRequestActivity.this.finish();
            }
        };
    }

    @Override
    protected void onPause() {
        super.onPause();
        geoLocationService.stop();
    }

    @Override
    public void finish() {
        // Dismissing here covers both the unreachable and the selected path, since both end in
        // finish.
        if (progressDialog != null){
            progressDialog.dismiss();
        }
        super.finish();
    }

}
