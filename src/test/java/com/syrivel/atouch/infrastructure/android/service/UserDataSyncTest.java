/*
 * Runs the user-data sync against the server rule, which keeps each user's records as a JSON-lines
 * file. Each test logs in by writing credentials straight into the login provider. It then
 * triggers a sync by navigating, by inserting a record, through an agenda edit, or by starting the
 * logout and delete services. Finally it compares the server file with the user_data table, whose
 * dirty flag marks records not yet sent. The agenda helpers come from AgendaActivityTest and the
 * click and find helpers from UserActions.
 */
package com.syrivel.atouch.infrastructure.android.service;

import static com.syrivel.infrastructure.android.activity.agenda.AgendaActivityTest.longPress;
import static com.syrivel.infrastructure.android.activity.agenda.AgendaActivityTest.showDay;
import static com.syrivel.infrastructure.android.activity.agenda.AgendaActivityTest.shownDay;
import static com.syrivel.testing.UserActions.choose;
import static com.syrivel.testing.UserActions.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.syrivel.atouch.domain.login.LoginDataProvider;
import com.syrivel.atouch.infrastructure.android.preference.DataProviderFactory;
import com.syrivel.domain.entity.userdata.ShortList;
import com.syrivel.domain.entity.userdata.TargetType;
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.android.intent.SynchronizerIntentFactory;
import com.syrivel.testing.RunningApp;
import com.syrivel.testing.StandInServer;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * The user's data (shortlist, notes, agenda...) goes to the stand-in server and comes back
 * through UserDataService. The sample database holds U1001's data, two rows of it not yet synced.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserDataSyncTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /**
     * A record appended on the server must come down and be inserted, while the dirty sample notes
     * go up and every row ends clean.
     */
    @Test
    public void aLoggedInSyncSendsTheDirtyRecordsAndRunsTheReturnedSql() throws Exception {
        // a shortlist entry made on another device of the user
        FileUtils.writeStringToFile(serverRecords(), "{\"sherpa_key\":\"SLex0005\",\"user_id\":\"U1001\",\"class_type\":\"flag_ex\","
                + "\"group_type\":\"shortlist\",\"target_type\":\"exhibitor\",\"target_id\":\"5\",\"pl_bool\":\"0\",\"pl_str1\":\"regular\","
                + "\"update_time\":\"2027-03-04 10:00:00\",\"timestamp\":1800000004}\n", StandardCharsets.UTF_8, true);
        RunningApp app = loggedIn(new RunningApp().withServices().launch(), "75001");

        // The navigation is the only step between login and the assertions, so it is what starts
        // this sync.
        goTo(app, "home");

        String stored = FileUtils.readFileToString(serverRecords(), StandardCharsets.UTF_8);
        assertTrue(stored.contains("\"Ask about the gripper price.\""));
        assertTrue(stored.contains("\"Demo of SteriBox.\""));
        assertEquals("0", app.queryShowDatabase("SELECT COUNT(*) FROM user_data WHERE dirty = 1"));
        // The downloaded row keeps the server's target type, target id and pl_str1.
        assertEquals("exhibitor 5 regular", app.queryShowDatabase("SELECT target_type || ' ' || target_id || ' ' || pl_str1 FROM user_data WHERE sherpa_key = 'SLex0005'"));
    }

    /**
     * Inserting through UserDataProvider, with no navigation, must reach the server within the
     * settle; the new row goes together with the older dirty rows, and all end clean.
     */
    @Test
    public void aChangeOnTheDeviceIsSentAtOnceByAPartialSync() throws Exception {
        RunningApp app = loggedIn(new RunningApp().withServices().launch(), "75001");

        UserDataProvider.insert(app.application(), new ShortList(6, TargetType.EXHIBITOR, ShortList.ADDED_BY_REGULAR));
        app.settle(10_000);

        String stored = FileUtils.readFileToString(serverRecords(), StandardCharsets.UTF_8);
        assertTrue(stored, stored.contains("\"target_id\":\"6\""));
        assertEquals("0", app.queryShowDatabase("SELECT dirty FROM user_data WHERE target_type = 'exhibitor' AND target_id = 6"));
        // every record not yet synced goes with it
        assertTrue(stored.contains("\"Ask about the gripper price.\""));
        assertEquals("0", app.queryShowDatabase("SELECT COUNT(*) FROM user_data WHERE dirty = 1"));
    }

    /**
     * An appointment renamed through the agenda's long-press Edit flow must keep its new title
     * through the navigation-triggered sync, both in the device row's pl_str1 and in the server
     * file.
     */
    @Test
    public void anEditOfASampleAppointmentMadeTodaySurvivesTheSync() throws Exception {
        RunningApp app = loggedIn(new RunningApp().withServices().launch(), "75001");
        showDay(app.click("Agenda"), 2);
        longPress(app, find(shownDay(app), "Lunch with the team"));
        choose(app, "Edit");
        ((TextView) find(app.current().getWindow().getDecorView(), "Lunch with the team")).setText("Lunch with Acme");
        app.click("Done");

        goTo(app, "home");

        assertEquals("Lunch with Acme", app.queryShowDatabase("SELECT pl_str1 FROM user_data WHERE sherpa_key = 'AGot0001'"));
        assertTrue(FileUtils.readFileToString(serverRecords(), StandardCharsets.UTF_8).contains("\"Lunch with Acme\""));
    }

    /**
     * The logout sync must send the pending records and clear their dirty flag; the delete sync
     * must then empty user_data and the registration answers.
     */
    @Test
    public void theLogoutSyncSendsTheUsersDataBeforeTheLogoutAndAClearEmptiesIt() throws Exception {
        RunningApp app = loggedIn(new RunningApp().withServices().launch(), "75001");

        // what the login bar's sign-out button starts before it logs the user out
        app.application().startService(SynchronizerIntentFactory.buildLogout(app.application()));
        app.settle(10_000);
        assertTrue(FileUtils.readFileToString(serverRecords(), StandardCharsets.UTF_8).contains("\"Ask about the gripper price.\""));
        assertEquals("0", app.queryShowDatabase("SELECT COUNT(*) FROM user_data WHERE dirty = 1"));

        // the forced sign-out (the sync failed) clears the user's data on the device
        app.application().startService(SynchronizerIntentFactory.buildDeleteSync(app.application()));
        app.settle(10_000);
        assertEquals("0", app.queryShowDatabase("SELECT COUNT(*) FROM user_data"));
        assertEquals("0", app.queryShowDatabase("SELECT COUNT(*) FROM registration_demog_answer"));
    }

    @Test
    public void aSyncTheServerRefusesChangesNothingOnEitherSide() throws Exception {
        // Both sides are captured before the sync: the server file as text, and the device rows as
        // key-plus-dirty strings joined by group_concat.
        String onTheServer = FileUtils.readFileToString(serverRecords(), StandardCharsets.UTF_8);
        RunningApp app = loggedIn(new RunningApp().withServices().launch(), "wrong password");
        String onTheDevice = app.queryShowDatabase("SELECT group_concat(sherpa_key || dirty) FROM user_data");

        goTo(app, "home");

        assertEquals(onTheServer, FileUtils.readFileToString(serverRecords(), StandardCharsets.UTF_8));
        assertEquals(onTheDevice, app.queryShowDatabase("SELECT group_concat(sherpa_key || dirty) FROM user_data"));
        // NTex0001 with dirty 1 joins to NTex00011, so an unchanged snapshot shows that the
        // refused sync left that row dirty.
        assertTrue(onTheDevice.contains("NTex00011"));
    }

    /** Logged in as the sample visitor CN1001 (as the login's result writers leave it). */
    private static RunningApp loggedIn(RunningApp app, String password) {
        // Writes credentials, user id and the logged flag straight into the login provider without
        // any login request, so only the password passed in decides whether the server accepts the
        // later sync.
        LoginDataProvider login = new DataProviderFactory().newLoginDataProvider(app.application());
        login.storeCredentials("CN1001", password);
        login.storeUserId("U1001");
        login.markAsLogged();
        return app;
    }

    private File serverRecords() {
        // The server file for the sample user's records, one JSON object per line.
        return new File(server.data(), "userdata/U1001.jsonl");
    }

    private static void goTo(RunningApp app, String page) {
        app.broadcast(new Intent(NavigationIntentFactory.GO_TO).setPackage(app.application().getPackageName())
                .putExtra(NavigationIntentFactory.PAGE_KEY, page));
    }

}
