/*
 * Sends an event statistic through the single StatisticsFactory implementation loaded by
 * PluginFactory. Each statistic is tagged with the event type's string form and the application's
 * current page id. The application context must be an ATouchApplication, or the cast throws
 * ClassCastException.
 */
package com.syrivel.android.core.service;

import android.content.Context;

import com.syrivel.atouch.infrastructure.android.ATouchApplication;
import com.syrivel.atouch.infrastructure.android.statistic.Statistic;
import com.syrivel.atouch.infrastructure.android.statistic.StatisticsFactory;
import com.syrivel.atouch.infrastructure.runtime.PluginFactory;
import com.syrivel.domain.service.EventStatSender;
import com.syrivel.infrastructure.android.service.data.EventStatType;

public class StatSenderService implements EventStatSender {

    private final Context context;

    public StatSenderService(Context context) {
        this.context = context;
    }

    @Override
    public void sendEventStat(EventStatType type, String eventId, String eventExtra) {

        ATouchApplication application = (ATouchApplication) context.getApplicationContext();

        // The factory is looked up again on every call, not kept between calls.
        StatisticsFactory factory = PluginFactory.loadSingleImplementationOf( StatisticsFactory.class);

        Statistic stat = null;

        // The factory overload is chosen by which arguments are present: id with extra, id only,
        // or neither. An extra given without an id is dropped.
        if (eventExtra != null && eventId != null) {

            stat = factory.createStatistic(application, type.toString(), application.getCurrentPageId(), eventId, eventExtra);

        } else if (eventId != null) {

            stat = factory.createStatistic(application, type.toString(), application.getCurrentPageId(), eventId);

        } else {

            stat = factory.createStatistic(application, type.toString(), application.getCurrentPageId() );
        }

        stat.send();
    }
}
