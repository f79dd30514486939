/*
 * Starts a new statistics session each time the app comes back to the foreground, by counting
 * started activities through bus events. registerTo must run first: it sets the context and the
 * logger that the handlers use, and only then subscribes to the bus.
 */
package com.syrivel.android.statistics.infrastructure;

import android.content.Context;

import com.syrivel.android.common.log.factory.LoggerFactory;
import com.syrivel.android.statistics.infrastructure.legacy.StatisticHelper;
import com.syrivel.atouch.infrastructure.android.application.ApplicationEventListener;
import com.syrivel.atouch.infrastructure.android.application.event.OnStartEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnStopEvent;
import com.syrivel.common.log.Logger;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class StatisticSessionObserver implements ApplicationEventListener {

    private Context context;

    private Logger logger;

    /**
     * Number of activities that have started and not yet stopped; 0 means none is showing.
     */
    private int currentShowingActivityCount = 0;

    @Subscribe
    public void onActivityStart(OnStartEvent onStartEvent) {
        // Only the first start after the count reaches 0 resets the session. For example, opening
        // B from A takes the count from 1 to 2 before A's stop brings it back to 1, so the session
        // is kept.
        if (currentShowingActivityCount == 0) {
            resetStatisticSession();
        }
        currentShowingActivityCount++;
    }

    @Subscribe
    public void onActivityStop(OnStopEvent onStopEvent) {
        currentShowingActivityCount--;
    }

    private void resetStatisticSession() {
        StatisticHelper.setupStatistics(context);
        String newSessionId = new StatisticsPreferences(context).getSessionId();
        logger.debug("Statistic session reset, new session id : " + newSessionId);
    }

    private void init(Context context) {
        this.context = context;
        LoggerFactory loggerFactory = new LoggerFactory();
        this.logger = loggerFactory.createLoggerFor(this);
    }

    @Override
    public void registerTo(Context context, Bus bus) {
        init(context);
        bus.register(this);
    }
}
