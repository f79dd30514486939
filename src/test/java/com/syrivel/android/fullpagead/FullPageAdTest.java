/*
 * Checks the full page ad through a running app: navigating to the welcome page shows an ad first,
 * closing it reaches the page, coming back shows it again, and a tap sends the ad's follow-up
 * broadcast. Other tests drive FullPageAdIntentDecorator directly: an ad is due exactly when it
 * turns the navigation into an ActivityIntent, and it returns the very intent it was given when no
 * ad applies. The slot's display frequency and the ads' weights, changed through SQL on the show
 * database, decide whether an ad shows and which one.
 */
package com.syrivel.android.fullpagead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.syrivel.android.R;
import com.syrivel.android.core.db.dataprovider.DataProviderFactory;
import com.syrivel.android.fullpagead.view.FullPageAdActivity;
import com.syrivel.infrastructure.android.activity.PageActivity;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.ActivityIntent;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.ConsumerDecoratedIntent;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.testing.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FullPageAdTest {

    @Test
    public void theAdOfAPageShowsOnTheWayToItAndClosesToThePage() {
        RunningApp app = new RunningApp().launch().broadcast(goTo(new RunningApp(), "welcome"));

        Activity ad = app.current();
        assertEquals(FullPageAdActivity.class, ad.getClass());
        // Which of the two ads is picked is random, so the test reads its id and adapts its
        // expectations; 0 means the extra is missing.
        int purchasedPromo = ad.getIntent().getIntExtra("purchasedPromoID", 0);
        // the screen is 320 x 470 in portrait: the portrait image of the nearest height is shown
        // (320 x 480 of the first ad, the only one, 480 x 800, of the second)
        assertEquals(purchasedPromo == 7 ? 320 : 480, shownImageWidth(ad));
        // Showing the ad records a viewFPA statistic with the ad's id.
        assertTrue(app.statistics().toString(), app.statistics().contains("viewFPA  " + purchasedPromo));

        // Closing leads on to the page the navigation was heading to.
        app.tap("close_button");

        assertEquals(PageActivity.class, app.current().getClass());
        assertEquals("welcome", app.current().getIntent().getStringExtra(NavigationIntentFactory.PAGE_KEY));
    }

    @Test
    public void theAdIsShownAgainWhenTheUserComesBackToIt() {
        RunningApp app = new RunningApp().launch().broadcast(goTo(new RunningApp(), "welcome"));
        int width = shownImageWidth(app.current());

        // The width check ties the ad shown again to the same image, not only to the same screen.
        app.leaveAndComeBack();

        assertEquals(FullPageAdActivity.class, app.current().getClass());
        assertEquals(width, shownImageWidth(app.current()));
    }

    @Test
    public void aTapOnTheAdRunsItsSmartActionOrOpensItsExhibitor() {
        RunningApp app = new RunningApp().launch().broadcast(goTo(new RunningApp(), "welcome"));
        int purchasedPromo = app.current().getIntent().getIntExtra("purchasedPromoID", 0);

        // The click goes to the image view, the same view whose width the other tests measure.
        app.current().findViewById(R.id.advertisementPage).performClick();

        List<Intent> sent = shadowOf(app.application()).getBroadcastIntents();
        // The last broadcast sent is the one the tap produced, flagged fromAd.
        Intent next = sent.get(sent.size() - 1);
        assertTrue(next.getBooleanExtra("fromAd", false));
        if (purchasedPromo == 8) {
            // the second ad names its smart action
            assertEquals("asd2015://exhibitordetail/4", next.getDataString());
        } else {
            // the first ad has none: its exhibitor's page opens on top
            assertEquals("exhibitordetail", next.getStringExtra(NavigationIntentFactory.PAGE_KEY));
            assertEquals("7", next.getStringExtra("targetParameterValue"));
            assertTrue(next.getBooleanExtra(NavigationIntentFactory.STICKY, false));
            assertTrue(app.statistics().contains("clickFPA  7"));
        }
    }

    @Test
    public void theSlotsDisplayFrequencyDecidesHowOftenTheAdShows() {
        RunningApp app = new RunningApp().launch();
        // At the starting frequency every navigation to welcome shows an ad, 200 of 200; at 0 none
        // does.
        assertEquals(200, adsShownOutOf(200, app));
        setWelcomeAdFrequency(app, 0);
        assertEquals(0, adsShownOutOf(200, app));
        setWelcomeAdFrequency(app, 50);
        // At 50 percent about 200 of 400 are expected; the window of 140 to 260 leaves room for
        // chance.
        int shown = adsShownOutOf(400, app);
        assertTrue(String.valueOf(shown), shown > 140 && shown < 260);
    }

    @Test
    public void aSlotWhoseAdsAllWeighZeroStillShowsOne() {
        RunningApp app = new RunningApp().launch();
        DataProviderFactory.getShowDatabase(app.application())
                .execSQL("UPDATE purchased_promo SET display_weight = 0 WHERE promo_slot_id = 7");
        // Even with every weight in slot 7 at zero, a single navigation still gets an ad.
        assertEquals(1, adsShownOutOf(1, app));
    }

    @Test
    public void aNavigationWithoutExtrasOrToAPageWithoutSlotShowsNoAd() {
        RunningApp app = new RunningApp().launch();
        DecoratedIntent home = new ConsumerDecoratedIntent(new Intent(NavigationIntentFactory.GO_TO_HOME));
        // assertSame proves no new intent is made: a home navigation without extras, a page
        // without a slot, and a navigation already marked fromAd all pass through unchanged.
        assertSame(home, new FullPageAdIntentDecorator().decorate(home, app.application()));
        DecoratedIntent homePage = new ConsumerDecoratedIntent(goTo(app, "home"));
        assertSame(homePage, new FullPageAdIntentDecorator().decorate(homePage, app.application()));
        DecoratedIntent fromAd = new ConsumerDecoratedIntent(goTo(app, "welcome").putExtra("fromAd", true));
        assertSame(fromAd, new FullPageAdIntentDecorator().decorate(fromAd, app.application()));
    }

    /**
     * Counts the navigations the decorator turns into an ActivityIntent, which is how an ad is
     * shown; a new decorator is made for each navigation.
     */
    private static int adsShownOutOf(int navigations, RunningApp app) {
        int shown = 0;
        for (int i = 0; i < navigations; i++) {
            DecoratedIntent navigation = new ConsumerDecoratedIntent(goTo(app, "welcome"));
            if (new FullPageAdIntentDecorator().decorate(navigation, app.application()) instanceof ActivityIntent) {
                shown++;
            }
        }
        return shown;
    }

    /**
     * Writes the frequency straight into the show database, so it applies from the next decoration
     * on; the int goes into the SQL text as is.
     */
    private static void setWelcomeAdFrequency(RunningApp app, int percent) {
        DataProviderFactory.getShowDatabase(app.application())
                .execSQL("UPDATE promo_slot SET display_frequency = " + percent + " WHERE code = 'full_page_ad_welcome'");
    }

    private static Intent goTo(RunningApp app, String pageId) {
        return new Intent(NavigationIntentFactory.GO_TO).setPackage(app.application().getPackageName())
                .putExtra(NavigationIntentFactory.PAGE_KEY, pageId);
    }

    private static int shownImageWidth(Activity ad) {
        ImageView image = (ImageView) ad.findViewById(R.id.advertisementPage);
        // Assumes the image view holds a BitmapDrawable; the cast fails for any other drawable.
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
    }
}
