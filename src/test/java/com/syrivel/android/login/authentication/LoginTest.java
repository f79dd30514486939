/*
 * Covers the sign-in flow started by LoginService's provider. The login page is a template WebView
 * holding a doLogin form, the test posts credentials to it, and the StandInServer answers. The
 * LoginListener callbacks are collected in a shared outcome list, so each test can check that
 * success or error was reported once. Success is judged by the screen, toast, stored user id,
 * backing type and started services, and failure by the toast and by staying on
 * AuthenticationActivity. Logout comes from a package-scoped broadcast and must start the logout
 * services.
 */
package com.syrivel.android.login.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.syrivel.android.R;
import com.syrivel.android.core.service.user.authentication.LoginService;
import com.syrivel.android.core.settings.SherpaPreferences;
import com.syrivel.atouch.domain.login.LoginListener;
import com.syrivel.atouch.infrastructure.android.service.UserDataService;
import com.syrivel.infrastructure.android.activity.HomeActivity;
import com.syrivel.testing.RunningApp;
import com.syrivel.testing.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /**
     * Filled by the listener registered in openTheLoginPage. JUnit creates a new instance for each
     * test, so the list starts empty every time.
     */
    private final List<String> outcome = new ArrayList<>();

    @Test
    public void aVisitorSignsInOnTheLoginPageThenSignsOut() {
        RunningApp app = openTheLoginPage();
        WebView page = (WebView) app.current().findViewById(R.id.templateView);
        // The page is loaded as data with a base URL, so its HTML is read from the shadow's
        // load-data record and not from an address.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<form action=\"#doLogin\">"));

        app.postLoginForm("CN1001", "75001");

        assertEquals(HomeActivity.class, app.current().getClass());
        assertEquals(app.application().getString(R.string.login_message_success), app.lastToast());
        assertEquals("[success]", outcome.toString());
        assertTrue(LoginService.isUserLogged(app.application()));
        assertEquals("U1001", LoginService.getLoggedUserId(app.application()));
        // The stored backing type depends on the account: this one gives attendee, and the one in
        // the last test gives exhibRep.
        assertEquals("attendee", SherpaPreferences.open(app.application()).getString("user_backing_type"));
        // Draining the started services here means the call after logout sees only the services
        // started since.
        List<String> started = startedServices(app);
        assertTrue(started.toString(), started.containsAll(Arrays.asList("loginAttempt", "loginSuccess", UserDataService.ACTION_FULL_SYNC)));

        app.broadcast(new Intent("com.syrivel.android.intent.activ_touch_logout").setPackage(app.application().getPackageName()));

        assertFalse(LoginService.isUserLogged(app.application()));
        started = startedServices(app);
        assertTrue(started.toString(), started.containsAll(Arrays.asList("logoutSuccess", UserDataService.ACTION_LOGOUT)));
    }

    @Test
    public void wrongCredentialsAndAnUnreachableServerKeepTheLoginPageWithTheirMessage() {
        RunningApp app = openTheLoginPage();

        // A valid confirmation number with a wrong zip code gives the bad-credential message, not
        // the technical one.
        app.postLoginForm("CN1001", "99999");
        assertEquals(app.application().getString(R.string.login_message_bad_credential), app.lastToast());
        assertEquals(AuthenticationActivity.class, app.current().getClass());

        // With the server stopped, the same valid credentials give the technical-error message, so
        // the two failures are told apart.
        server.stop();
        app.postLoginForm("CN1001", "75001");
        assertEquals(app.application().getString(R.string.login_message_technical_error), app.lastToast());
        assertEquals(AuthenticationActivity.class, app.current().getClass());
        assertFalse(LoginService.isUserLogged(app.application()));

        // the user leaves the page (a device's back ends in finish(), Robolectric's does not)
        app.current().finish();
        app.settle(2_000);
        // The error callback comes only once the page is left, not on each failed attempt, so the
        // list holds a single error.
        assertEquals("[error]", outcome.toString());
    }

    @Test
    public void anExhibitorWithoutDemographicAnswersSignsIn() {
        RunningApp app = openTheLoginPage();

        app.postLoginForm("CN2001", "10115");

        assertEquals("[success]", outcome.toString());
        assertEquals("exhibRep", SherpaPreferences.open(app.application()).getString("user_backing_type"));
    }

    private RunningApp openTheLoginPage() {
        RunningApp app = new RunningApp().launch();
        // With nobody logged in, the provider opens the login page instead of signing in directly,
        // as the check below confirms.
        LoginService.createProvider(app.current()).login(new LoginListener() {
            @Override
            public void onSuccess() {
                outcome.add("success");
            }

            @Override
            public void onError() {
                outcome.add("error");
            }
        });
        app.settle(2_000);
        assertEquals(AuthenticationActivity.class, app.current().getClass());
        return app;
    }

    /** The actions of the services started, or the statistics' actions. */
    private static List<String> startedServices(RunningApp app) {
        List<String> actions = new ArrayList<>();
        Intent service;
        while ((service = shadowOf(app.application()).getNextStartedService()) != null) {
            // Services without an action are read through their stat_action extra, so both kinds
            // end up in one list.
            actions.add(service.getAction() != null ? service.getAction() : service.getStringExtra("stat_action"));
        }
        return actions;
    }
}
