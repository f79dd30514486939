package com.syrivel.android.statistics.infrastructure.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.syrivel.android.core.settings.SherpaPreferences;
import com.syrivel.android.statistics.domain.listener.StatisticEventSenderListener;
import com.syrivel.android.statistics.domain.model.StatisticEvent;
import com.syrivel.android.statistics.domain.presenter.StatisticsServicePresenter;
import com.syrivel.android.statistics.domain.state.StatisticsServiceState;
import com.syrivel.android.statistics.infrastructure.StatisticsPreferences;
import com.syrivel.android.statistics.infrastructure.provider.DatabseStatisticEventProvider;
import com.syrivel.android.statistics.infrastructure.provider.SharedPrefStatisticsServiceProvider;
import com.syrivel.android.statistics.infrastructure.provider.StatDataProviderFactory;
import com.syrivel.atouch.infrastructure.android.statistic.StatisticsFacade;
import com.syrivel.infrastructure.android.service.data.EventStatType;
import com.syrivel.testing.RunningApp;
import com.syrivel.testing.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatisticsTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theAppsEventsAreStoredThenSentToTheStandInWhenTheAlarmRings() throws Exception {
        RunningApp app = new RunningApp().launch();
        long now = System.currentTimeMillis();

        // Runs the services the launch queued, which store the startup events and schedule the
        // push alarm checked below.
        runStartedStatisticServices(app);

        assertEquals("[setLocale, firstStartup]", storedActions(app).toString());
        assertEquals(StatisticsServiceState.PENDING_TO_PUSH, state(app));
        ScheduledAlarm push = pushAlarm(app);
        // The push is deferred: its alarm is at least 60 000 ms after the time taken before the
        // services ran.
        assertTrue(push.triggerAtTime >= now + 60_000);

        // Replays the intent the alarm holds, as if it had fired.
        run(shadowOf(push.operation).getSavedIntent());

        waitFor(app, StatisticsServiceState.IDLE);
        String sent = receivedByTheStandIn();
        assertTrue(sent, sent.contains("\"action\":\"setLocale\"") && sent.contains("\"action\":\"firstStartup\""));
        assertTrue(sent, sent.contains("\"session_id\":\"" + new StatisticsPreferences(app.application()).getSessionId() + "\""));
        // After a successful send the sent events are gone from the database.
        assertTrue(storedActions(app).isEmpty());
    }

    @Test
    public void eventsTheStandInRefusesAreKeptAndSentAtTheNextAlarm() throws Exception {
        RunningApp app = new RunningApp().launch();
        runStartedStatisticServices(app);
        File show = new File(server.data(), "shows/SHOW2027");
        File aside = new File(server.data(), "SHOW2027.aside");
        assertTrue(show.renameTo(aside));

        run(shadowOf(pushAlarm(app).operation).getSavedIntent());

        // A refused send leaves the state at READY_TO_PUSH_STATS, keeps both events and writes no
        // stats file.
        waitFor(app, StatisticsServiceState.READY_TO_PUSH_STATS);
        assertEquals(2, storedActions(app).size());
        assertFalse(new File(server.data(), "stats/SHOW2027.jsonl").exists());

        assertTrue(aside.renameTo(show));
        // Second alarm with the show back: the kept events now go out and the store is cleared.
        run(shadowOf(pushAlarm(app).operation).getSavedIntent());

        waitFor(app, StatisticsServiceState.IDLE);
        assertTrue(storedActions(app).isEmpty());
        assertTrue(receivedByTheStandIn().contains("\"action\":\"firstStartup\""));
    }

    @Test
    public void anEventStoredWhileASendIsUnderWayIsKeptWhenThatSendSucceeds() {
        RunningApp app = new RunningApp().launch();
        runStartedStatisticServices(app);
        List<StatisticEventSenderListener> sends = new ArrayList<>();
        // Builds a presenter over the same preferences and database whose sender only records its
        // listener, leaving the push open until the test completes it.
        new StatisticsServicePresenter(new SharedPrefStatisticsServiceProvider(app.application()),
                new DatabseStatisticEventProvider(app.application(), StatDataProviderFactory.getStatDatabase(app.application())),
                () -> { }, (stats, listener) -> sends.add(listener)).onReceivedPushRequest();

        // An event recorded while that send is open; its service intent is run next so it reaches
        // the database.
        StatisticsFacade.sendStat(app.application(), EventStatType.OPEN_PAGE, "home");
        runStartedStatisticServices(app);
        // Completing the first send must remove only the events it took, not the openPage stored
        // afterwards.
        sends.get(0).onSuccessfullySendStat();

        assertEquals("[openPage]", storedActions(app).toString());
    }

    @Test
    public void comingBackToTheAppStartsANewSessionAndReportsAGeolocationChange() {
        RunningApp app = new RunningApp().launch();
        String session = new StatisticsPreferences(app.application()).getSessionId();
        SherpaPreferences.open(app.application()).storeBoolean("GEOLOCATION_ACTIVATED", true);
        // Discards the services started by the launch, so the loop below sees only those started
        // on return.
        while (shadowOf(app.application()).getNextStartedService() != null) {
            continue;
        }

        app.leaveAndComeBack();

        assertNotEquals(session, new StatisticsPreferences(app.application()).getSessionId());
        List<String> statistics = new ArrayList<>();
        Intent service;
        while ((service = shadowOf(app.application()).getNextStartedService()) != null) {
            // Each started statistics service carries its action name in the stat_action extra.
            statistics.add(service.getStringExtra("stat_action"));
        }
        assertTrue(statistics.toString(), statistics.contains("geolocationActivated"));
    }

    private static void runStartedStatisticServices(RunningApp app) {
        Intent intent;
        while ((intent = shadowOf(app.application()).getNextStartedService()) != null) {
            // Other started services are skipped; only StatisticsService intents are run.
            if (intent.getComponent().getClassName().equals(StatisticsService.class.getName())) {
                run(intent);
            }
        }
    }

    /** Runs the service as Android does for one intent: created, the intent handled, destroyed. */
    private static void run(Intent intent) {
        // onHandleIntent is called directly on the created service, so its body runs on the test
        // thread before destroy.
        ServiceController<StatisticsService> service = Robolectric.buildService(StatisticsService.class, intent).create();
        service.get().onHandleIntent(intent);
        service.destroy();
    }

    private static ScheduledAlarm pushAlarm(RunningApp app) {
        AlarmManager alarms = (AlarmManager) app.application().getSystemService(Context.ALARM_SERVICE);
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // The push alarm is told apart from other alarms by the PUSH_EVENT_ACTIONS boolean
            // extra in its saved intent.
            if (shadowOf(alarm.operation).getSavedIntent().getBooleanExtra(StatisticsService.PUSH_EVENT_ACTIONS, false)) {
                return alarm;
            }
        }
        throw new AssertionError("no statistics push alarm");
    }

    private static StatisticsServiceState state(RunningApp app) {
        return new SharedPrefStatisticsServiceProvider(app.application()).pullCurrentState();
    }

    /** The sender works on a thread of its own. */
    private static void waitFor(RunningApp app, StatisticsServiceState expected) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds, then asserts, so a timeout fails
        // showing the last state seen.
        for (int i = 0; i < 100 && state(app) != expected; i++) {
            Thread.sleep(50);
        }
        assertEquals(expected, state(app));
    }

    private static List<String> storedActions(RunningApp app) {
        List<String> actions = new ArrayList<>();
        // Maps the pullAllStat result to action names, in the order the provider returns them.
        for (StatisticEvent event : new DatabseStatisticEventProvider(app.application(),
                StatDataProviderFactory.getStatDatabase(app.application())).pullAllStat()) {
            actions.add(event.getAction());
        }
        return actions;
    }

    private String receivedByTheStandIn() throws Exception {
        return new String(Files.readAllBytes(new File(server.data(), "stats/SHOW2027.jsonl").toPath()), StandardCharsets.UTF_8);
    }
}
