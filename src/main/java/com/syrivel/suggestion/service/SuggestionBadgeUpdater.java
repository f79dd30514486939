/*
 * Keeps SuggestionService running while the app has started activities. Once registered on the
 * Otto bus, it counts each activity start seen after the first launch and starts the service on
 * each such start. It stops the service when the count falls back to zero. registerTo must run
 * before any event, since it sets the context the handlers use.
 */
package com.syrivel.suggestion.service;

import android.content.Context;
import android.content.Intent;

import com.syrivel.android.core.settings.SherpaPreferences;
import com.syrivel.atouch.infrastructure.android.application.ApplicationEventListener;
import com.syrivel.atouch.infrastructure.android.application.event.OnStartEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnStopEvent;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class SuggestionBadgeUpdater implements ApplicationEventListener {

    private Context context;

    /**
     * Number of counted activity starts, kept non-negative by onActivityStop.
     */
    private int counter;

    @Override
    public void registerTo(Context context, Bus bus) {
        this.context = context;
        bus.register(this);
    }

    @Subscribe
    public void onActivityStart(OnStartEvent event) {
        if(applicationHasBeenInitialized()) {
            // The service is started on every counted start, not just the first, so each start
            // triggers another location request in SuggestionService.
            counter ++;
            context.startService(new Intent(context, SuggestionService.class));
        }
    }

    private boolean applicationHasBeenInitialized() {
        return !SherpaPreferences.open(context).isApplicationFirstLaunch();
    }

    @Subscribe
    public void onActivityStop(OnStopEvent event) {
        // Stops are counted even when their start was not, as during the first launch, so the
        // count can drop to -1, and it is then reset to 0. After two counted starts, the second
        // stop brings the count to 0 and stops the service.
        counter--;
        if(counter == 0) {
            context.stopService(new Intent(context, SuggestionService.class));
        } else if (counter < 0) {
            counter = 0;
        }
    }
}
