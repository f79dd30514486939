package com.syrivel.infrastructure.android.view.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.webkit.WebView;

import com.syrivel.android.R;
import com.syrivel.android.gui.InternalWebViewActivity;
import com.syrivel.infrastructure.android.activity.HomeActivity;
import com.syrivel.infrastructure.android.activity.PageActivity;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.android.view.template.js.JavascriptInterface;
import com.syrivel.testing.RunningApp;
import com.syrivel.testing.StandInServer;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theDetailTemplateShowsTheExhibitorItsLogoComesThroughTheBridgeAndItsLinksOpenTheirPages() throws Exception {
        RunningApp app = new RunningApp().launch();
        app.click("Exhibitors");
        app.click("Acme Robotics");
        WebView page = template(app);
        // Templates are loaded as data with a base URL, so the last such load holds the rendered
        // exhibitor. The html is passed as the failure message, so a miss prints the whole page.
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<p id=\"description\">Industrial robots and grippers.</p>"));
        assertTrue(html, html.contains("<a class=\"product\" href=\"productdetail:1\">PickerArm 3000</a>"));
        // submit uses this same asset base for relative form actions.
        assertEquals("file:///android_asset/", shadowOf(page).getLastLoadDataWithBaseURL().baseUrl);

        // the page's script asks for the logo, which the app fetches from the show's server
        call(page, new JSONObject().put("function", "loadImage").put("imageId", "logo").put("imageSrc", "/acme_logo.png"));
        for (int i = 0; i < 20 && !String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("base64"); i++) {
            app.settle(500);
        }
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(
                "javascript:javascript:document.getElementById('logo').setAttribute('src', 'data:image/png;base64,"));

        // Calling the web view client directly stands in for a tap on the product link in the
        // page.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "productdetail:1");
        app.settle(2_000);
        assertEquals("productdetail", app.current().getIntent().getStringExtra(NavigationIntentFactory.PAGE_KEY));
        // template is looked up again because the current activity is now the product page.
        assertTrue(shadowOf(template(app)).getLastLoadDataWithBaseURL().data.contains("PickerArm 3000"));
    }

    @Test
    public void templateLinksBecomeSmartActionsPagesOrScreens() {
        RunningApp app = new RunningApp().launch();

        // The openweb and vote links are rewritten into the app's own smart action scheme, keeping
        // the rest of the link as the path.
        assertEquals("asd2015://openweb/http://127.0.0.1:8765/market/app", linkIntent(app, "openweb:http://127.0.0.1:8765/market/app").getDataString());
        assertEquals("asd2015://AddExhibitorVote/3", linkIntent(app, "AddExhibitorVote:3").getDataString());
        // A page link names the page before the colon and passes what follows as
        // targetParameterValue.
        Intent page = linkIntent(app, "sessiondetail:4");
        assertEquals("sessiondetail", page.getStringExtra(NavigationIntentFactory.PAGE_KEY));
        assertEquals("4", page.getStringExtra("targetParameterValue"));
        assertEquals(NavigationIntentFactory.GO_TO_HOME, linkIntent(app, "continueasguest:").getAction());
        // Signed out, a callback request leads to the login page instead.
        assertEquals("login", linkIntent(app, "requestcallback:2").getStringExtra(NavigationIntentFactory.PAGE_KEY));
        Intent survey = linkIntent(app, "sessionsurvey:2");
        assertEquals("surveysession", survey.getStringExtra(NavigationIntentFactory.PAGE_KEY));
        assertEquals("2", survey.getStringExtra("targetParameterValue"));
        // A geo link is handed unchanged to a plain view intent.
        Intent map = linkIntent(app, "geo:0,0?q=Hall+1");
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:0,0?q=Hall+1", map.getDataString());
        // An authenticated URL opens in the app's internal web view screen, with the address as
        // its parameter.
        Intent web = linkIntent(app, "openurlwithauthentication:http://127.0.0.1:8765/web/activcontact");
        assertEquals(InternalWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8765/web/activcontact", web.getStringExtra("targetParameterValue"));
    }

    @Test
    public void theRegisterFormCreatesTheAccountOrShowsWhyNot() throws Exception {
        RunningApp app = openInfoPage("Create an account");

        // Three posts to the register action: a mismatched confirmation, a name the server already
        // has, and a new name. Only the last writes an account file into the server's data and
        // leaves the register page.
        submit(app, "#doRegister", "username", "CN1001", "password", "secret", "confirmed-password", "other");
        assertEquals("The passwords need 4 characters at least and must be the same.", app.awaitToast());

        submit(app, "#doRegister", "username", "CN1001", "password", "secret", "confirmed-password", "secret");
        assertEquals("The user name CN1001 is already taken", app.awaitToast());

        submit(app, "#doRegister", "username", "newvisitor", "password", "secret", "confirmed-password", "secret");
        assertEquals("Your account is ready: sign in with it.", app.awaitToast());
        assertTrue(new File(server.data(), "users/newvisitor.properties").isFile());
        assertFalse(app.current().getTitle().equals("Create an account"));
    }

    @Test
    public void aSurveyIsAnsweredOnceByADeviceAndTheSameSessionAnswersOnce() throws Exception {
        // A second survey post from the same device is refused, even with another rating.
        RunningApp app = openInfoPage("Show survey");
        assertTrue(shadowOf(template(app)).getLastLoadDataWithBaseURL().data.contains("three $50 vouchers"));

        submit(app, "#postForm:/services/survey/post/", "rating", "5");
        assertEquals(app.application().getString(R.string.html_form_survey_message_successful), app.awaitToast());
        submit(app, "#postForm:/services/survey/post/", "rating", "4");
        assertEquals(app.application().getString(R.string.html_form_survey_message_already_participated), app.awaitToast());

        // The session survey is reached through the session page's link. Its page carries a hidden
        // field naming session 2, which submit sends along with the rating.
        app.broadcast(NavigationIntentFactory.newSmartActionIntent("sessiondetail/2", app.application()));
        shadowOf(template(app)).getWebViewClient().shouldOverrideUrlLoading(template(app), "sessionsurvey:2");
        app.settle(2_000);
        assertTrue(shadowOf(template(app)).getLastLoadDataWithBaseURL().data.contains("value=\"session-2\""));
        Activity surveyPage = app.current();
        submit(app, "#postForm:/services/survey/post/", "rating", "5");
        assertEquals(app.application().getString(R.string.html_form_survey_message_successful), app.awaitToast());
        // A successful survey post closes the survey screen.
        assertTrue(surveyPage.isFinishing());
        // Opening the same session's survey again and posting gives a different refusal from the
        // device-level one.
        app.broadcast(NavigationIntentFactory.newSmartActionIntent("sessiondetail/2", app.application()));
        shadowOf(template(app)).getWebViewClient().shouldOverrideUrlLoading(template(app), "sessionsurvey:2");
        app.settle(2_000);
        submit(app, "#postForm:/services/survey/post/", "rating", "5");
        assertEquals("These answers have already been sent.", app.awaitToast());
    }

    @Test
    public void theAlternateEmailNeedsASignedInUserAndAnAddressTheServerTakes() throws Exception {
        RunningApp app = new RunningApp().launch();
        app.broadcast(NavigationIntentFactory.buildGoToPageIntent(app.application(), "altemail"));
        // Signed out, the post is refused with the authentication message.
        submit(app, "#postForm:/json-services/save-alt-email/", "altemail", "alice@example.org");
        assertEquals(app.application().getString(R.string.html_form_requires_authentication), app.awaitToast());

        app.broadcast(NavigationIntentFactory.buildGoToHomePageIntent(app.application()));
        app.click("Show info");
        app.click("Sign in");
        app.postLoginForm("CN1001", "75001");
        app.broadcast(NavigationIntentFactory.buildGoToHomePageIntent(app.application()));
        app.click("Show info");
        app.click("Add an alternate e-mail");
        // An address the server does not take gives the generic send failure. A valid one shows
        // the success text, returns to the home screen and is saved in the user's properties file.
        submit(app, "#postForm:/json-services/save-alt-email/", "altemail", "not an address");
        assertEquals(app.application().getString(R.string.html_form_sent_failed), app.awaitToast());

        submit(app, "#postForm:/json-services/save-alt-email/", "altemail", "alice@example.org");
        assertEquals(app.application().getString(R.string.html_form_add_alternate_email), app.awaitToast());
        assertEquals(HomeActivity.class, app.current().getClass());
        assertTrue(FileUtils.readFileToString(new File(server.data(), "users/CN1001.properties"), StandardCharsets.UTF_8)
                .contains("altEmail=alice@example.org"));
    }

    @Test
    public void otherFormsGoToTheirActionAndTheScriptCanShowAToast() throws Exception {
        RunningApp app = openInfoPage("Send us a note");

        // An action starting with http is posted as it stands, and the server appends the fields
        // as a JSON line to its feedback file.
        submit(app, "http://127.0.0.1:8765/forms/feedback", "message", "Great show");
        assertEquals(app.application().getString(R.string.html_form_sent_success), app.awaitToast());
        assertTrue(FileUtils.readFileToString(new File(server.data(), "forms/feedback.jsonl"), StandardCharsets.UTF_8)
                .contains("\"message\":\"Great show\""));

        ShadowToast.reset();
        // The script can also ask the app to show a toast directly.
        call(template(app), new JSONObject().put("function", "toast").put("message", "Hello"));
        assertEquals("Hello", app.lastToast());
    }

    /**
     * Launches the app and opens the given row of the info menu, which must show as a template
     * page.
     */
    private static RunningApp openInfoPage(String row) {
        RunningApp app = new RunningApp().launch();
        app.click("Show info");
        app.click(row);
        assertEquals(PageActivity.class, app.current().getClass());
        return app;
    }

    /**
     * The web view is looked up on the current activity each time, so after a navigation it
     * returns the new screen's web view.
     */
    private static WebView template(RunningApp app) {
        return (WebView) app.current().findViewById(R.id.templateView);
    }

    /** What the page's script sends through the bridge object of the template. */
    private static void call(WebView page, JSONObject call) throws JSONException {
        ((JavascriptInterface) shadowOf(page).getJavascriptInterface("bridge")).makeCall(call.toString());
    }

    /**
     * Posts the form of the template shown as js/loginTemplate.js does: its action, the hidden
     * fields of the page and the fields typed in.
     */
    private static void submit(RunningApp app, String action, String... namesAndValues) throws JSONException {
        // Hidden inputs are taken from the last loaded markup. The pattern only matches type, name
        // and value written in that order with double quotes, and each match gets an empty id.
        JSONArray form = new JSONArray();
        Matcher hidden = Pattern.compile("<input type=\"hidden\" name=\"([^\"]*)\" value=\"([^\"]*)\"")
                .matcher(shadowOf(template(app)).getLastLoadDataWithBaseURL().data);
        while (hidden.find()) {
            form.put(new JSONObject().put("name", hidden.group(1)).put("id", "").put("value", hidden.group(2)));
        }
        for (int i = 0; i < namesAndValues.length; i += 2) {
            // Typed fields use their name as the id too. The arguments come in name, value pairs,
            // so an odd count runs past the end of the array.
            form.put(new JSONObject().put("name", namesAndValues[i]).put("id", namesAndValues[i]).put("value", namesAndValues[i + 1]));
        }
        // A relative action such as #doRegister is resolved against the asset base the template is
        // loaded with.
        String formAction = action.startsWith("http") ? action : "file:///android_asset/" + action;
        // Toasts are cleared so that the next toast read belongs to this post.
        ShadowToast.reset();
        call(template(app), new JSONObject().put("function", "submit_form").put("formAction", formAction).put("form", form));
    }

    /** The intent that a click on this template link broadcasts or starts. */
    private static Intent linkIntent(RunningApp app, String url) {
        // A one-element array lets the anonymous context store the captured intent. It stays null
        // if the link neither broadcasts nor starts anything.
        final Intent[] sent = new Intent[1];
        // The wrapper captures both calls instead of passing them on, so nothing is actually sent
        // or started.
        TemplateURLConverter.invokeIntentFromUrl(new ContextWrapper(app.current()) {
            @Override
            public void sendBroadcast(Intent intent) {
                sent[0] = intent;
            }

            @Override
            public void startActivity(Intent intent) {
                sent[0] = intent;
            }
        }, url);
        return sent[0];
    }
}
