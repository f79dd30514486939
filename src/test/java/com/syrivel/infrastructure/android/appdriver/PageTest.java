/*
 * End-to-end Robolectric tests of the home grid and the "Show info" page, each run against a
 * StandInServer that the rule provides per test. Tests launch RunningApp, act through visible
 * texts and clicks, and check what is shown, which activity is on top and which intents left the
 * app. Sign-in goes through the app's own login flow, with the form posted by postLoginForm.
 * Sign-out only starts UserDataService, which Robolectric records but does not run, so runService
 * takes the recorded intent and runs the service by hand. Robolectric's started-service record is
 * consumed as it is read, which is why startedService and runService must be called only after the
 * action that starts the service.
 */
package com.syrivel.infrastructure.android.appdriver;

import static com.syrivel.testing.UserActions.all;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.android.core.service.user.authentication.LoginService;
import com.syrivel.android.gui.InternalWebViewActivity;
import com.syrivel.android.login.authentication.AuthenticationActivity;
import com.syrivel.atouch.infrastructure.android.service.UserDataService;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.android.view.GridCellView;
import com.syrivel.infrastructure.android.view.list.ListItemView;
import com.syrivel.testing.RunningApp;
import com.syrivel.testing.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageTest {

    /**
     * A fresh server for each test; aSignOutWhoseSynchronizationFailsOffersToSignOutAnyway stops
     * it partway through so that synchronization fails.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theHomeGridShowsItsIconsAndLabelsAndTheContactsBadgeOfTheSignedInUser() {
        RunningApp app = new RunningApp().launch();
        // Cells are collected in view order, and the labels are compared in that order, so the
        // test also fixes the order of the grid.
        List<GridCellView> cells = all(app.current().getWindow().getDecorView(), GridCellView.class);
        List<String> labels = new ArrayList<>();
        for (GridCellView cell : cells) {
            labels.add(((TextView) cell.findViewById(R.id.iconTitle)).getText().toString());
            // Every icon must already be a decoded bitmap, not an empty or placeholder drawable.
            assertTrue(((ImageView) cell.findViewById(R.id.icon)).getDrawable() instanceof BitmapDrawable);
        }
        assertEquals(Arrays.asList("Exhibitors", "Sessions", "Speakers", "Products", "Articles", "Map", "Agenda",
                "Search", "Notes", "Settings", "Scan", "Show info", "Contacts"), labels);
        // The badge view is read once here and checked again after leaving and coming back, so the
        // later asserts test this same view instance.
        TextView badge = (TextView) app.current().findViewById(R.id.badge_indicator);
        assertEquals(View.GONE, badge.getVisibility());

        signIn(app, "CN1001", "75001");
        // Sign-in happens while home is shown; only after leaving and returning does home read the
        // badge count again.
        app.leaveAndComeBack();

        // the home page, shown again, counts the unread badge contacts of the signed-in user
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void aDeviceInTurkishShowsTheSameHomeGrid() {
        Locale.setDefault(new Locale("tr", "TR"));
        RunningApp app = new RunningApp().launch();
        assertEquals(13, all(app.current().getWindow().getDecorView(), GridCellView.class).size());
    }

    @Test
    public void itemsOpenTheirTargetRunTheirActionsAndShowOnlyForTheProfilesTheyName() {
        RunningApp app = new RunningApp().launch();
        app.click("Show info");
        assertEquals(Arrays.asList("Guest", "Sign in", "Sample Trade Show 2027, 16-17 March", "News feed", "Programme",
                "The show's app page", "Venue and opening hours", "Create an account", "Show survey", "Send us a note", "E-mail my shortlist",
                "Show info", "1"), app.visibleTexts());
        View newsFeed = row(app, "News feed");
        ViewGroup page = (ViewGroup) newsFeed.getParent();
        // The view just before "News feed" in its parent must not be another list row.
        assertFalse(page.getChildAt(page.indexOfChild(newsFeed) - 1) instanceof ListItemView);
        assertTrue(newsFeed.isClickable());

        app.click("News feed");
        // Which page opened is read from the PAGE_KEY extra of the intent of the activity now on
        // top.
        assertEquals("feed", app.current().getIntent().getStringExtra(NavigationIntentFactory.PAGE_KEY));
        app.current().onBackPressed();
        // Back and settle return to the info page before the next row is clicked.
        app.settle(2_000);
        app.click("Programme");
        assertEquals("sessions", app.current().getIntent().getStringExtra(NavigationIntentFactory.PAGE_KEY));
        app.current().onBackPressed();
        app.settle(2_000);
        app.click("The show's app page");
        // The app's own page leaves the app: the last intent handed to other apps must be an
        // ACTION_VIEW for the market app page.
        Intent browser = app.handedToOtherApps().get(app.handedToOtherApps().size() - 1);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1:8765/market/app", browser.getDataString());

        // an exhibitor's representative sees the rows of its profile only
        signIn(app, "CN2001", "10115");
        // The info page is built again after sign-in, so its rows reflect the new profile.
        reopenInfo(app);
        assertTrue(app.visibleTexts().contains("My badge contacts"));
        assertFalse(app.visibleTexts().contains("Add an alternate e-mail"));
        app.click("My badge contacts");
        assertEquals(InternalWebViewActivity.class, app.current().getClass());
        // This row opens inside the app, and the page to load is passed in the
        // targetParameterValue extra.
        assertEquals("http://127.0.0.1:8765/web/activcontact", app.current().getIntent().getStringExtra("targetParameterValue"));
    }

    @Test
    public void theLoginBarSignsInThenSignsOutOnceTheUserDataIsSynchronized() {
        RunningApp app = new RunningApp().launch();
        app.click("Show info");
        app.click("Sign in");
        assertEquals(AuthenticationActivity.class, app.current().getClass());
        app.postLoginForm("CN1001", "75001");
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(Arrays.asList("Alice Martin", "Sign out")));

        app.click("Sign out");
        // Clicking Sign out only starts the service; the user stays signed in until the service
        // has run here.
        runService(app, UserDataService.ACTION_LOGOUT);

        assertFalse(LoginService.isUserLogged(app.application()));
        assertTrue(app.visibleTexts().containsAll(Arrays.asList("Guest", "Sign in")));
        // a guest sees no attendee rows
        reopenInfo(app);
        assertFalse(app.visibleTexts().toString(), app.visibleTexts().contains("Add an alternate e-mail"));
    }

    @Test
    public void aSignOutWhoseSynchronizationFailsOffersToSignOutAnyway() {
        RunningApp app = new RunningApp().launch();
        app.click("Show info");
        app.click("Sign in");
        app.postLoginForm("CN1001", "75001");
        app.click("Sign out");
        // Stopping the server before the service runs makes the synchronization fail, so the user
        // must still be signed in afterwards.
        server.stop();
        runService(app, UserDataService.ACTION_LOGOUT);
        assertTrue(LoginService.isUserLogged(app.application()));

        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.application().getString(R.string.not_sync_force_logout), shadowOf(question).getMessage().toString());
        // The positive button forces the sign-out despite the failed synchronization. That
        // sign-out must also start a service with ACTION_CLEAR_DATA.
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle(2_000);

        assertFalse(LoginService.isUserLogged(app.application()));
        assertNotNull(startedService(app, UserDataService.ACTION_CLEAR_DATA));
        assertTrue(app.visibleTexts().contains("Sign in"));
    }

    private static void signIn(RunningApp app, String login, String password) {
        Activity shown = app.current();
        // Starts the app's login flow from the activity on top. The listener ignores the outcome;
        // the test relies only on the flow reaching the form that postLoginForm fills after
        // settling.
        LoginService.createProvider(shown).login(new com.syrivel.atouch.domain.login.LoginListener() {
            public void onSuccess() { }
            public void onError() { }
        });
        app.settle(2_000);
        app.postLoginForm(login, password);
    }

    private static void reopenInfo(RunningApp app) {
        // Going through home and clicking "Show info" again rebuilds the page instead of reusing
        // the one already shown.
        app.broadcast(NavigationIntentFactory.buildGoToHomePageIntent(app.application()));
        app.click("Show info");
    }

    /** Runs the service that the app started with this action, as the device does. */
    private static void runService(RunningApp app, String action) {
        Intent intent = startedService(app, action);
        assertNotNull(action, intent);
        // Robolectric builds the service with the recorded intent, and onHandleIntent is then
        // called directly on the test thread, so its work is done when this returns.
        UserDataService service = Robolectric.buildService(UserDataService.class, intent).create().get();
        service.onHandleIntent(intent);
        app.settle(2_000);
    }

    private static Intent startedService(RunningApp app, String action) {
        Intent service;
        // Each call to getNextStartedService consumes one recorded intent. Intents with other
        // actions that come before the match are dropped, and null is returned once the record is
        // empty.
        while ((service = shadowOf(app.application()).getNextStartedService()) != null) {
            if (action.equals(service.getAction())) {
                return service;
            }
        }
        return null;
    }

    /**
     * Returns the first list row whose title text equals the given title, and throws with that
     * title when none matches.
     */
    private static View row(RunningApp app, String title) {
        for (ListItemView row : all(app.current().getWindow().getDecorView(), ListItemView.class)) {
            if (title.equals(((TextView) row.findViewById(R.id.title)).getText().toString())) {
                return row;
            }
        }
        throw new IllegalStateException(title);
    }
}
