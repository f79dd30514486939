/*
 * Drives a launched app through the optional steps named by system properties in a fixed order:
 * navigation broadcast, login form, clicks on texts, taps on views. It then prints the current
 * activity, its visible texts, the text of any template page and the last toast, and saves a
 * screenshot named after the steps.
 */
package com.syrivel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.syrivel.android.R;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.testing.RunningApp;
import com.syrivel.testing.StandInServer;

import org.junit.Rule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app as a user does and prints what the screen shows (README, "Starting the app").
 * Kept out of the normal test run; run it with
 * mvn -B test -Dtest=StartRunner [-Dstart.action=openpage/home | -Dstart.action=GO_TO:pageid]
 * [-Dstart.login=login:password] [-Dstart.click=text,...] [-Dstart.tap=viewid,...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    /** The stand-in show server on this machine's loopback, on a copy of its data folder. */
    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void start() throws Exception {
        RunningApp app = new RunningApp().withServices().launch();
        String action = System.getProperty("start.action", "");
        // A GO_TO: prefix sends the page id after it as a GO_TO navigation restricted to the app's
        // package; any other non-empty action, such as openpage/home, is sent as a smart action.
        if (action.startsWith("GO_TO:")) {
            Intent goTo = new Intent(NavigationIntentFactory.GO_TO)
                    .setPackage(app.application().getPackageName())
                    .putExtra(NavigationIntentFactory.PAGE_KEY, action.substring("GO_TO:".length()));
            app.broadcast(goTo);
        } else if (!action.isEmpty()) {
            app.broadcast(NavigationIntentFactory.newSmartActionIntent(action, app.application()));
        }
        String login = System.getProperty("start.login", "");
        if (!login.isEmpty()) {
            // Splits at the first colon, so the password may contain colons but the login may not;
            // a value with no colon makes indexOf return -1 and the first substring throw.
            app.postLoginForm(login.substring(0, login.indexOf(':')), login.substring(login.indexOf(':') + 1));
        }
        // Splitting an empty property yields one empty string, which the isEmpty check skips, as
        // it does empty entries between commas.
        for (String text : System.getProperty("start.click", "").split(",")) {
            if (!text.isEmpty()) {
                app.click(text);
            }
        }
        for (String idName : System.getProperty("start.tap", "").split(",")) {
            if (!idName.isEmpty()) {
                app.tap(idName);
            }
        }
        System.out.println("== Screen: " + app.current().getClass().getName());
        for (String text : app.visibleTexts()) {
            System.out.println("   " + text);
        }
        // Template pages show a WebView with this id; on other screens the lookup returns null or
        // the view has loaded no data.
        WebView template = (WebView) app.current().findViewById(R.id.templateView);
        if (template != null && shadowOf(template).getLastLoadDataWithBaseURL() != null) {
            // a template page: the text of the HTML it shows
            System.out.println("== Template: " + shadowOf(template).getLastLoadDataWithBaseURL().data
                    .replaceAll("(?s)<script.*?</script>|<[^>]*>", " ").replaceAll("\\s+", " ").trim());
        }
        if (app.lastToast() != null) {
            System.out.println("== Last toast: " + app.lastToast());
        }
        // Example: action GO_TO:welcome with start.click=Save gives GO_TO_welcome plus _Save, so
        // the picture is GO_TO_welcome_Save.png; no action and no steps give home.png.
        String name = (action.isEmpty() ? "home" : action.replaceAll("[^A-Za-z0-9]+", "_"))
                + (System.getProperty("start.click", "") + System.getProperty("start.tap", ""))
                        .replaceAll("[^A-Za-z0-9]+", "_").replaceAll("^(.)", "_$1");
        File png = app.screenshot(new File("target/screens/" + name + ".png"));
        System.out.println("== Picture: " + png.getPath());
    }
}
