package com.syrivel.infrastructure.android.activity.agenda;

import static com.syrivel.infrastructure.android.activity.agenda.AddToAgendaTest.storedOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syrivel.android.R;
import com.syrivel.atouch.infrastructure.android.service.UserDataService;
import com.syrivel.domain.entity.userdata.Appointment;
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.testing.RunningApp;
import com.syrivel.testing.StandInServer;
import com.syrivel.testing.UserActions;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddRequestTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /**
     * The user is logged in only after the app has launched.
     */
    static RunningApp loggedIn() {
        RunningApp app = new RunningApp().launch();
        UserActions.logIn(app.application());
        return app;
    }

    /**
     * The action string carries the exhibitor id after the slash, as in "requestCallback/5".
     */
    static RunningApp smartAction(RunningApp app, String action) {
        return app.broadcast(NavigationIntentFactory.newSmartActionIntent(action, app.application()));
    }

    /** Runs the user-data syncs that the app asked for since the start. */
    static void runSyncs(RunningApp app) {
        Intent sync;
        // getNextStartedService takes each started service off the queue, so a later call runs
        // only syncs asked for since. Intents for other services are dropped without being run.
        while ((sync = shadowOf(app.application()).getNextStartedService()) != null) {
            if (UserDataService.class.getName().equals(sync.getComponent().getClassName())) {
                // The service is built by Robolectric and its onHandleIntent runs at once on the
                // test thread, so the data is on the server when this returns.
                Robolectric.buildIntentService(UserDataService.class, sync).create().get().onHandleIntent(sync);
            }
        }
    }

    /** Requests (callbacks and meetings) that the user made to this exhibitor, as "status begin end". */
    static List<String> requestsTo(RunningApp app, int exhibitorId) {
        List<Appointment> found = new ArrayList<>();
        // requests are stored under the exclusive class, which a request status selects
        UserDataProvider.getEntitiesByTarget(app.application(), exhibitorId, "exhibitor", found, () -> {
            Appointment request = new Appointment();
            request.setRequestStatus(Appointment.REQUEST_STATUS_CALLBACK);
            return request;
        }, null);
        List<String> requests = new ArrayList<>();
        for (Appointment a : found) {
            // Each request becomes, for example, "1 scheduled_ex no end": its status, its class
            // type and whether an end time is set.
            requests.add(a.getRequestStatus() + " " + a.getClassType() + " " + (a.getEnd() == null ? "no end" : "end"));
        }
        return requests;
    }

    @Test
    public void aMeetingRequestIsSavedAndTheSyncCarriesItToTheServer() throws Exception {
        RunningApp app = loggedIn();
        // The meeting request is made to exhibitor 5.
        smartAction(app, "requestAppointment/5");
        assertEquals(AddRequestAppointment.class, app.current().getClass());
        assertTrue(app.visibleTexts().containsAll(List.of("Meeting request", "Evergreen Energy", "A18")));
        app.click("Done");

        // A meeting request is stored with status 2, class scheduled_ex and an end time.
        assertEquals(List.of("2 scheduled_ex end"), requestsTo(app, 5));
        // The meeting also appears in the agenda for that day, from 12:00 to 13:00.
        assertTrue(storedOn(app, "2027-03-16").contains("Evergreen Energy exhibitor 5 12:00-13:00"));
        runSyncs(app);
        // The server keeps one JSON-lines file per user under its data folder.
        String serverRecords = FileUtils.readFileToString(new File(server.data(), "userdata/U1001.jsonl"), StandardCharsets.UTF_8);
        assertTrue(serverRecords, serverRecords.contains("\"target_id\":\"5\"") && serverRecords.contains("Meeting requested on"));
    }

    @Test
    public void aCallbackRequestWarnsOfTheEarlierOneAndAsksBeforeSendingAnother() {
        RunningApp app = loggedIn();
        smartAction(app, "requestCallback/5");
        assertEquals(AddRequestCallback.class, app.current().getClass());
        assertTrue(app.visibleTexts().contains("Evergreen Energy"));
        app.click("Done");
        assertEquals(app.application().getString(R.string.request_in_queue), app.lastToast());
        // A callback request is stored with status 1 and no end time.
        assertEquals(List.of("1 scheduled_ex no end"), requestsTo(app, 5));

        smartAction(app, "requestCallback/5");
        // A second request for the same exhibitor first shows the earlier one.
        assertTrue(app.visibleTexts().stream().anyMatch(t -> t.startsWith("You already asked this exhibitor to call you back:")));
        app.click("Done");
        assertTrue(app.visibleTexts().stream().anyMatch(t -> t.startsWith("You already asked for a callback on")));
        app.click("Cancel");
        assertEquals(app.application().getString(R.string.agenda_callback_request_cancel_confirm_message), app.lastToast());
        // Cancelling at the confirmation stores nothing new, so one request remains.
        assertEquals(1, requestsTo(app, 5).size());

        smartAction(app, "requestCallback/5");
        app.click("Done");
        app.click("Send");
        // Confirming with Send stores a second, identical callback request and closes the request
        // screen.
        assertEquals(List.of("1 scheduled_ex no end", "1 scheduled_ex no end"), requestsTo(app, 5));
        assertFalse(app.current() instanceof AddRequestCallback);
    }
}
