/*
 * Tests the launcher's offer of a newer version of the app found on the market. Before each test,
 * the server's data gets market/version.txt holding "2", higher than the app's versionCode, so the
 * check at launch finds a newer version and shows its dialog. One test follows the update button,
 * which must open the market URL and finish the launcher. The other ticks do-not-show and cancels,
 * which must lead on to the home page; a fresh check afterwards must then report no newer version.
 */
package com.syrivel.infrastructure.android.scheduler.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.syrivel.android.R;
import com.syrivel.android.core.settings.SherpaPreferences;
import com.syrivel.atouch.infrastructure.android.task.ApplicationLoaderActivity;
import com.syrivel.infrastructure.android.activity.HomeActivity;
import com.syrivel.testing.RunningApp;
import com.syrivel.testing.StandInServer;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** The launcher offers a newer version of the app found on the market (the stand-in server). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MarketVersionCheckTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Before
    public void aNewerVersionIsOnTheMarket() throws IOException {
        // the app's versionCode is 1
        FileUtils.writeStringToFile(new File(server.data(), "market/version.txt"), "2", StandardCharsets.UTF_8);
    }

    @Test
    public void theLauncherOffersTheNewVersionAndUpdateOpensTheMarket() {
        RunningApp app = new RunningApp().withServices().launch();
        assertTrue(app.visibleTexts().contains(app.application().getString(R.string.market_update_available)));

        ShadowDialog.getLatestDialog().findViewById(R.id.goOnMarketButton).performClick();

        Intent market = shadowOf(app.application()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(app.application().getString(R.string.market_url), market.getDataString());
        // The launcher must close itself after handing off to the market.
        assertTrue(app.current().isFinishing());
    }

    @Test
    public void cancelGoesOnToTheHomePageAndDoNotShowAgainStopsTheCheck() {
        RunningApp app = new RunningApp().withServices().launch();

        ((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.dontShowCheckBox)).setChecked(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelButton).performClick();
        // Polls for up to 200 × 250 ms = 50 s of settled time until the loader is no longer on
        // top; the loop stops as soon as another activity shows.
        for (int i = 0; i < 200 && app.current() instanceof ApplicationLoaderActivity; i++) {
            app.settle(250);
        }

        // The message shows the visible texts, so a failure reveals where the app stopped.
        assertEquals(app.visibleTexts().toString(), HomeActivity.class, app.current().getClass());
        ShowState showState = new ShowState(app.application(), SherpaPreferences.open(app.application()));
        // The check is built from the app's stored preferences. With version 2 still on the
        // server, a false result here reflects the stored do-not-show choice.
        assertFalse(new CheckApplicationVersionOnMarket(new DeviceState(app.application()), showState).existsNewMarketVersion(app.application()));
    }
}
