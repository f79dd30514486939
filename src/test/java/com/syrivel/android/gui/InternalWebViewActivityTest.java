/*
 * Drives the app under Robolectric to check that an authenticated link from a template opens
 * InternalWebViewActivity with the stored credentials added to the address, and that without a
 * stored login the authentication screen is pushed on top of it. Each test launches a RunningApp,
 * fires the link through TemplateURLConverter and lets the app settle. It then inspects the
 * current activity, the WebView shadow's last loaded URL and the recorded statistics, while the
 * StandInServer rule serves the page.
 */
package com.syrivel.android.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.syrivel.android.R;
import com.syrivel.android.login.authentication.AuthenticationActivity;
import com.syrivel.atouch.domain.login.LoginDataProvider;
import com.syrivel.atouch.infrastructure.android.preference.DataProviderFactory;
import com.syrivel.infrastructure.android.view.template.TemplateURLConverter;
import com.syrivel.testing.RunningApp;
import com.syrivel.testing.StandInServer;

import org.apache.commons.io.IOUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InternalWebViewActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /**
     * The part before the first colon selects authenticated handling. The rest is the address to
     * open, which the first test expects to get back with the confirmation number and zip code as
     * query parameters.
     */
    private static final String CONTACTS_LINK = "openurlwithauthentication:http://127.0.0.1:8765/web/activcontact";

    @Test
    public void aLoggedInUserSeesHisPageAndItsAppLinksRunTheirSmartAction() throws Exception {
        RunningApp app = new RunningApp().launch();
        // signed in as the login page leaves the user (sample user of the stand-in)
        LoginDataProvider login = new DataProviderFactory().newLoginDataProvider(app.application());
        // Credentials are stored and marked as logged before the link fires, because the loaded
        // URL is built from them. These values are ones the StandInServer sample data accepts, so
        // the fetched page holds the sample user's name.
        login.storeCredentials("CN1001", "75001");
        login.markAsLogged();

        // a link of a template
        TemplateURLConverter.invokeIntentFromUrl(app.current(), CONTACTS_LINK);
        app.settle(5_000);

        assertEquals(InternalWebViewActivity.class, app.current().getClass());
        WebView web = (WebView) app.current().findViewById(R.id.activ_contact_webview);
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:8765/web/activcontact?confirmationNumber=CN1001&zipCode=75001", loaded);
        // The Robolectric WebView does not fetch anything, so the same URL is read directly to
        // prove the server answers those query parameters.
        String page = IOUtils.toString(new URL(loaded), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("Alice Martin"));
        assertTrue(app.statistics().contains("openPage home ActivContact http://127.0.0.1:8765/web/activcontact"));

        // Calls the client's override hook as the WebView would for a tapped link. A true result
        // means the app handled the scheme itself instead of loading it in the page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "asd2015://openpage/welcome"));
        app.settle(10_000);
        // the welcome page, behind its full page ad
        assertEquals("FullPageAdActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void aUserWhoIsNotLoggedInIsAskedToLogInFirst() {
        RunningApp app = new RunningApp().launch();

        TemplateURLConverter.invokeIntentFromUrl(app.current(), CONTACTS_LINK);
        app.settle(5_000);

        List<Class<?>> screens = new ArrayList<>();
        for (Activity screen : app.activities()) {
            screens.add(screen.getClass());
        }
        // Takes the screen directly after the web view in the activity stack, so screens opened
        // before it do not affect the check.
        assertEquals(AuthenticationActivity.class, screens.get(screens.indexOf(InternalWebViewActivity.class) + 1));
    }
}
