/*
 * Sends smart action commands through the app's own broadcast and inspects what the app does in
 * reply, using Robolectric's records of broadcasts, started activities, started services, toasts
 * and dialogs. run does the core work: it counts broadcasts before sending, lets the main looper
 * deliver, keeps only the later broadcasts in sent, and drains the queued activity starts.
 * assertPage and lastStatistic read the results of the most recent run, so each check must follow
 * the run it concerns.
 */
package com.syrivel.smartaction.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.syrivel.android.R;
import com.syrivel.android.login.authentication.AuthenticationActivity;
import com.syrivel.android.login.infrastructure.NullLoginListener;
import com.syrivel.android.core.service.user.authentication.LoginService;
import com.syrivel.infrastructure.android.activity.map.MapActivity;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.android.setting.SettingsActivity;
import com.syrivel.testing.RunningApp;
import com.syrivel.testing.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each command of StandardSmartActionFactory, sent as the app sends it (a SMART_ACTION broadcast
 * of the app's scheme): where it goes (the page, screen, other app or broadcast it starts).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmartActionTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /**
     * Set by each test before run is called.
     */
    private RunningApp app;

    /**
     * Broadcasts the last run caused, excluding the smart action broadcast itself; replaced on
     * every run.
     */
    private List<Intent> sent;

    @Test
    public void aClickOnASmartActionItemRunsItsCommand() {
        app = new RunningApp().launch();

        app.click("Settings");

        assertEquals(SettingsActivity.class, app.current().getClass());
    }

    @Test
    public void pageCommandsOpenTheirPageWithTheirParameter() {
        app = new RunningApp().launch();

        assertPage("exhibitordetail", "1", "exhibitordetail/1");
        assertPage("sessiondetail", "2", "sessiondetail/2");
        assertPage("productdetail", "3", "productdetail/3");
        assertPage("speakerdetail", "4", "speakerdetail/4");
        assertPage("handoutdetail", "5", "handoutdetail/5");
        assertPage("showspecialdetail", "6", "showspecialdetail/6");
        assertPage("articledetail", "1", "articledetail/1");
        // Command names and page ids can differ in spelling and case: requestAppointment opens the
        // requestmeeting page.
        assertPage("requestmeeting", "7", "requestAppointment/7");
        assertPage("requestcallback", "8", "requestCallback/8");
        run("openpage/login");
        assertEquals("login", sent.get(0).getStringExtra(NavigationIntentFactory.PAGE_KEY));
        // Opening the home page sends no navigation broadcast, an unknown command sends go-home,
        // and donothing sends nothing.
        run("openpage/home");
        assertTrue(sent.isEmpty());
        run("bogus");
        assertEquals(NavigationIntentFactory.GO_TO_HOME, sent.get(0).getAction());
        run("donothing");
        assertTrue(sent.isEmpty());

        // Booth 1 is shown on its hall's map screen. routeto opens the same map page with the
        // booth to route to as an extra.
        Intent booth = run("viewBooth/1");
        assertEquals(MapActivity.class.getName(), booth.getComponent().getClassName());
        assertEquals("maphall1", booth.getStringExtra(NavigationIntentFactory.PAGE_KEY));
        run("routeto/1");
        Intent route = sent.get(0);
        assertEquals("maphall1", route.getStringExtra(NavigationIntentFactory.PAGE_KEY));
        assertEquals("booth_A10", route.getStringExtra("ROUTE_TO_BOOTH"));
        assertEquals(SettingsActivity.class.getName(), run("showsettings").getComponent().getClassName());
    }

    @Test
    public void commandsForOtherAppsHandThemWhatToShow() {
        app = new RunningApp().launch();

        // A phone number becomes a tel: data URI.
        assertEquals("tel:0123456", run("openphone/0123456").getDataString());
        Intent web = run("openweb/http://example.com/hall.html");
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://example.com/hall.html", web.getDataString());
        // Opening a web page also starts a statistic service with the action, the page it came
        // from and the address.
        assertEquals("[openWeb, home, http://example.com/hall.html]", lastStatistic().toString());
        // A PDF address is wrapped in a document viewer's address, with the original as its url
        // parameter.
        assertEquals("http://docs.google.com/gview?embedded=true&url=http://example.com/plan.pdf",
                run("openweb/http://example.com/plan.pdf").getDataString());
        // a PDF address with its own query keeps it inside the viewer's url parameter
        assertEquals("http://docs.google.com/gview?embedded=true&url=http://example.com/get%3Fid%3D5%26name%3Dplan.pdf",
                run("openweb/http://example.com/get?id=5&name=plan.pdf").getDataString());

        // The mail command's address becomes the recipient array, and its subject and body query
        // values become the subject and text extras.
        Intent mail = run("openmail/info@acme.example?subject=Meeting&body=See you at A10");
        assertArrayEquals(new String[]{"info@acme.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Meeting", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("See you at A10", mail.getStringExtra(Intent.EXTRA_TEXT));

        // Sharing wraps the share intent in a chooser, and the inner intent's subject is the
        // show's name.
        Intent share = run("share/home");
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("Share this show", share.getStringExtra(Intent.EXTRA_TITLE));
        Intent shareMail = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Sample Trade Show 2027", shareMail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("shareContent", lastStatistic().get(0));
    }

    @Test
    public void messageAgendaAndHelpCommands() {
        app = new RunningApp().launch();

        run("toast/Welcome to the show");
        assertEquals("Welcome to the show", app.lastToast());
        // The version popup is an alert dialog titled with the app's name.
        run("popupversion");
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.application().getString(R.string.app_name), shadowOf(about).getTitle().toString());
        // An unknown note id shows a toast instead of opening a screen.
        run("notedetail/missing");
        assertEquals(app.application().getString(R.string.unable_to_find_note_message), app.lastToast());

        // Agenda commands broadcast an add-to-agenda intent whose event type follows the command.
        run("addAgendaExhibitor/1");
        Intent agenda = sent.get(0);
        assertEquals("com.syrivel.android.intent.ADD_TO_AGENDA", agenda.getAction());
        assertEquals("exhibitor", agenda.getStringExtra("EVENT_TYPE"));
        run("addAgendaSession/2");
        assertEquals("session", sent.get(0).getStringExtra("EVENT_TYPE"));
        run("openHelp/maphelp");
        assertEquals("maphelp", sent.get(0).getStringExtra("tutorialID"));
    }

    @Test
    public void shortlistCommandsNeedASignedInUser() {
        app = new RunningApp().launch();

        // Signed out, shortlisting shows the login-required toast, while voting asks for the
        // authentication screen.
        run("shortlistexhibitor/1");
        assertEquals(app.application().getString(R.string.login_required), app.lastToast());
        assertEquals(AuthenticationActivity.class.getName(), run("addexhibitorvote/1").getComponent().getClassName());

        // Starting a login opens the sign-in form, which postLoginForm then fills; settle returns
        // the app, so the two calls chain.
        LoginService.createProvider(app.current()).login(new NullLoginListener());
        app.settle(2_000).postLoginForm("CN1001", "75001");
        run("shortlistexhibitor/1");
        // Signed in, the toast names exhibitor 1, and both shortlist changes are recorded as
        // statistics.
        assertTrue(app.lastToast(), app.lastToast().contains("Acme Robotics"));
        assertEquals("[addToShortlist, home, 1]", lastStatistic().toString());
        run("unshortlistexhibitor/1");
        assertEquals("[removeFromShortlist, home, 1]", lastStatistic().toString());
    }

    /**
     * Sends the smart action as the app does and lets the app handle it; returns the activity
     * that it asks for (not started), or null. The broadcasts it sends are kept in sent.
     */
    private Intent run(String smartAction) {
        ShadowToast.reset();
        // Counting first marks where this run's broadcasts begin in the shadow's growing list.
        int before = shadowOf(app.application()).getBroadcastIntents().size();
        app.application().sendBroadcast(NavigationIntentFactory.newSmartActionIntent(smartAction, app.application()));
        // Idling the main looper delivers the broadcast and runs whatever the receivers post
        // before the results are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> all = shadowOf(app.application()).getBroadcastIntents();
        // The first broadcast after the mark is the smart action just sent, so it is skipped.
        sent = new ArrayList<>(all.subList(before + 1, all.size()));
        Intent asked = null;
        Intent next;
        // Draining the queue keeps only the last activity start and leaves none behind for the
        // next run.
        while ((next = shadowOf(app.application()).getNextStartedActivity()) != null) {
            asked = next;
        }
        return asked;
    }

    /** The command opened the page (sticky navigation broadcast) with the parameter. */
    private void assertPage(String pageId, String parameter, String smartAction) {
        run(smartAction);
        // A page command's navigation intent is expected to be the first broadcast the run caused.
        Intent goTo = sent.get(0);
        assertEquals(NavigationIntentFactory.GO_TO, goTo.getAction());
        assertEquals(pageId, goTo.getStringExtra(NavigationIntentFactory.PAGE_KEY));
        assertEquals(parameter, goTo.getStringExtra("targetParameterValue"));
    }

    /** Action, from and first parameter of the last statistic sent. */
    private List<String> lastStatistic() {
        Intent statistic = null;
        Intent service;
        // Every queued service start is consumed, keeping the last one with a stat_action extra,
        // so the next call sees only later statistics.
        while ((service = shadowOf(app.application()).getNextStartedService()) != null) {
            if (service.hasExtra("stat_action")) {
                statistic = service;
            }
        }
        return Arrays.asList(statistic.getStringExtra("stat_action"), statistic.getStringExtra("stat_action_from"),
                statistic.getStringExtra("stat_action_parameter_1"));
    }
}
