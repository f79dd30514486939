package com.syrivel.android.statistics.infrastructure.decorator.geolocation;

import android.content.Context;

import com.syrivel.android.core.settings.SherpaPreferences;
import com.syrivel.android.statistics.infrastructure.builder.StatisticBuilder;
import com.syrivel.atouch.infrastructure.android.application.ApplicationEventListener;
import com.syrivel.atouch.infrastructure.android.application.event.OnStartEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnStopEvent;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

/**
 * This class send statistics when user activate or deactivate his geolocation
 *
 * @see ApplicationEventListener
 */
public class GeoLocationActivationListener implements ApplicationEventListener {
    private SherpaPreferences preferences;
    /**
     * Starts as false, so the first activity start with geolocation enabled reports
     * "geolocationActivated". Nothing is sent while it stays disabled.
     */
    private boolean lastGeolocationState;
    private Context context;

    /**
     * Define the system listener which will catch the event to create the statistic
     */
    @Override
    public void registerTo(Context context, Bus eventBus) {
        // registerTo must run before any event arrives, because the handlers rely on context and
        // preferences.
        this.context = context;
        eventBus.register(this);

        preferences = SherpaPreferences.open(context);
    }

    /**
     * Catch the activity's start event to send an statistic
     *
     * @param event onStartEvent
     */
    @Subscribe
    public void onActivityStart(OnStartEvent event) {
        boolean currentGeolocationState = retrieveCurrentGeolocationState();

        // A statistic is sent only when the flag differs from the value seen at the previous
        // start, so repeated starts with no change send nothing.
        if (lastGeolocationState != currentGeolocationState) {
            sendGeolocationStateStat(currentGeolocationState);
            lastGeolocationState = currentGeolocationState;
        }
    }

    /**
     * Retrieve current geolocation state
     *
     * @return Current geolocation state
     */
    private boolean retrieveCurrentGeolocationState() {
        // A missing key counts as deactivated.
        return preferences.getBoolean("GEOLOCATION_ACTIVATED", false);
    }

    /**
     * Send geolocation state statistic
     *
     * @param geolocationActivated True if geolocation is now activated
     */
    private void sendGeolocationStateStat(boolean geolocationActivated) {
        // No from and no parameters are set, so both are empty.
        String action = geolocationActivated ? "geolocationActivated" : "geolocationDeactivated";

        new StatisticBuilder(context)
                .setAction(action)
                .build()
                .send();
    }

    /**
     * Catch the activity's stop event; nothing is sent
     *
     * @param event onStopEvent
     */
    @Subscribe
    public void onActivityStop(OnStopEvent event) {
    }
}
