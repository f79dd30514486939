/*
 * Background intent service that turns incoming intents into statistic events or push requests for
 * a presenter. onCreate wires everything once per service instance and resets the stored state to
 * IDLE. It opens the statistics database and builds the event store, the shared-preference state
 * store, the delayed-push notifier and the backend sender with its JSON serializer. Each intent is
 * then handled on the worker thread, and onDestroy closes the database.
 */
package com.syrivel.android.statistics.infrastructure.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.syrivel.android.core.logger.Logger;
import com.syrivel.android.statistics.domain.model.StatisticEvent;
import com.syrivel.android.statistics.domain.presenter.StatisticsServicePresenter;
import com.syrivel.android.statistics.domain.provider.StatisticEventProvider;
import com.syrivel.android.statistics.domain.provider.StatisticsServiceStateProvider;
import com.syrivel.android.statistics.domain.sender.DelayedPushRequestSender;
import com.syrivel.android.statistics.domain.sender.StatisticEventSender;
import com.syrivel.android.statistics.domain.state.StatisticsServiceState;
import com.syrivel.android.statistics.infrastructure.StatisticsPreferences;
import com.syrivel.android.statistics.infrastructure.StatisticsServiceDelayedPushRequestNotifier;
import com.syrivel.android.statistics.infrastructure.builder.EventStatBuilder;
import com.syrivel.android.statistics.infrastructure.factory.EventStatBuilderFactory;
import com.syrivel.android.statistics.infrastructure.provider.DatabseStatisticEventProvider;
import com.syrivel.android.statistics.infrastructure.provider.SharedPrefStatisticsServiceProvider;
import com.syrivel.android.statistics.infrastructure.provider.StatDataProviderFactory;
import com.syrivel.android.statistics.infrastructure.provider.StatisticDataProvider;
import com.syrivel.android.statistics.infrastructure.sender.BackendEventSender;
import com.syrivel.android.statistics.infrastructure.serializer.JSONStatisticEventSerializer;

import java.io.IOException;
import java.util.Calendar;

public class StatisticsService extends IntentService {

    /**
     * Used both as the intent action and as a boolean extra name; either one marks an intent as a
     * push request.
     */
    public static final String PUSH_EVENT_ACTIONS = "pushIT";

    public StatisticsService() {
        super("StatisticsService");
    }

    private StatisticDataProvider dataProvider;
    private StatisticsServicePresenter presenter;

    @Override
    protected void onHandleIntent(Intent intent) {
        String action = intent.getAction();
        // An intent with neither the action nor a true extra is treated as an event, so intents
        // from IntentStatisticSender take the else branch.
        if (PUSH_EVENT_ACTIONS.equals(action) || intent.getBooleanExtra(PUSH_EVENT_ACTIONS, false)) {
            presenter.onReceivedPushRequest();
        } else {
            StatisticsPreferences prefs = new StatisticsPreferences(this);
            EventStatBuilderFactory factory = new EventStatBuilderFactory();
            EventStatBuilder<Intent> intentStatBuilder = factory.createIntentStatBuilder(prefs);
            StatisticEvent event = intentStatBuilder.build(intent);
            presenter.onReceiveNewEvent(event);
        }
    }

    @SuppressWarnings("deprecation")
    public void post() {
        Intent alarmIntent = new Intent(this, StatisticsService.class);
        alarmIntent.setAction(PUSH_EVENT_ACTIONS);
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.set(1, Calendar.getInstance().getTimeInMillis(), pendingIntent);
    }

    private void createDatabase(Context context) {
        dataProvider = StatDataProviderFactory.getStatDatabase(context);
    }

    /**
     * The database comes first because the event provider below depends on dataProvider. A failed
     * createDataBase is only logged, and setup continues with the same provider.
     */
    protected void initialize(Context context) {
        createDatabase(context);
        try {
            dataProvider.createDataBase(context);
        } catch (IOException e) {
            Logger.getLogger().e(StatisticsService.class, "Unable to create statistic database:");
        }

        StatisticsPreferences pref = new StatisticsPreferences(context);
        StatisticEventProvider eventProvider = new DatabseStatisticEventProvider(context, dataProvider);
        StatisticsServiceStateProvider stateProvider = new SharedPrefStatisticsServiceProvider(context);
        DelayedPushRequestSender requestSender = new StatisticsServiceDelayedPushRequestNotifier(context);
        StatisticEventSender statisticEventSender = new BackendEventSender(context, new JSONStatisticEventSerializer(pref));
        presenter = new StatisticsServicePresenter(stateProvider, eventProvider, requestSender, statisticEventSender);
        // Reset on every service creation, so a state stored before the process stopped does not
        // carry over.
        stateProvider.pushNewState(StatisticsServiceState.IDLE);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initialize(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // dataProvider may still be null if onCreate failed before assigning it; clearing it
        // afterwards drops the reference to the closed provider.
        if (dataProvider != null) {
            dataProvider.close();
        }
        dataProvider = null;
    }

}
