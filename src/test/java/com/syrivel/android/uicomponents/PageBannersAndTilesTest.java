/*
 * Checks the widgets of the sample welcome page, reached by a GO_TO broadcast marked fromAd, which
 * opens the page as if its full-page ad had already been shown. The find helper walks the page's
 * view tree to locate the AdapterViewFlipper banners and the live tile container. Rotation is
 * tested by advancing the main looper past the configured flip interval. Taps are checked through
 * the recorded statistics, the current activity and the last broadcast intent, whose data is the
 * smart action URL.
 */
package com.syrivel.android.uicomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.GridView;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.android.uicomponents.livetile.ui.LiveTileSetContainerView;
import com.syrivel.infrastructure.android.activity.HomeActivity;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.testing.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The banners and live tiles of the sample welcome page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageBannersAndTilesTest {

    @Test
    public void theHeaderBannersOfTheShowRotateAndATapOpensTheirPage() {
        RunningApp app = welcomePage();
        // Flippers come back in view-tree order, so index 0 is the show header and index 1 the
        // promo slot.
        AdapterViewFlipper header = flippers(app).get(0);

        // home_header.png and two logo banners of the density's banner folder
        assertEquals(3, header.getAdapter().getCount());
        assertTrue(header.isFlipping());
        int first = header.getDisplayedChild();
        // Advancing the looper by the flip interval plus 500 ms allows at least one flip, so the
        // displayed child must change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
                app.application().getResources().getInteger(R.integer.show_banner_flip_interval) + 500));
        assertNotEquals(first, header.getDisplayedChild());

        // Tapping a header banner leads to the home screen.
        shown(header).performClick();
        app.settle(5_000);
        assertEquals(HomeActivity.class, app.current().getClass());
    }

    @Test
    public void thePromoBannerShowsThePurchasedPromosOfItsSlotAndATapOpensTheirTarget() {
        RunningApp app = welcomePage();
        AdapterViewFlipper promo = flippers(app).get(1);

        // exclusive_home: Acme Robotics (no smart action) and Helios Optics (exhibitordetail/8)
        assertEquals(2, promo.getAdapter().getCount());
        List<String> statistics = app.statistics();
        // The last statistic is the view of the promo shown first. Either promo can be first, so
        // its id is taken from this line and used below.
        String viewed = statistics.get(statistics.size() - 1);
        assertTrue(statistics.toString(), viewed.matches("viewBanner welcome [12]"));
        // The id is the last character, which works because both promo ids are a single digit.
        String purchasedPromo = viewed.substring(viewed.length() - 1);

        shown(promo).performClick();

        assertTrue(app.statistics().contains("clickBanner welcome " + purchasedPromo));
        List<Intent> sent = shadowOf(app.application()).getBroadcastIntents();
        // Promo 1 is expected to broadcast exhibitordetail/1, and the other promo
        // exhibitordetail/8.
        assertEquals(purchasedPromo.equals("1") ? "asd2015://exhibitordetail/1" : "asd2015://exhibitordetail/8",
                sent.get(sent.size() - 1).getDataString());
    }

    @Test
    public void theLiveTilesShowTheirSqlLabelsAndATapRunsTheirSmartAction() {
        RunningApp app = welcomePage();
        LiveTileSetContainerView tiles = (LiveTileSetContainerView) find(app.current().findViewById(R.id.page_container),
                LiveTileSetContainerView.class).get(0);

        List<String> shown = new ArrayList<>();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            TextView label = (TextView) tiles.getChildAt(i).findViewById(R.id.label_id);
            // Each tile contributes its title, followed by its label only when the label is
            // visible.
            shown.add(((TextView) tiles.getChildAt(i).findViewById(R.id.title_id)).getText()
                    + (label.getVisibility() == View.VISIBLE ? " " + label.getText() : ""));
        }
        // exhibitors, sessions and articles of the sample show; the floor plan tile has no SQL
        assertEquals("[Exhibitors 8, Sessions 6, News 4, Floor plan]", shown.toString());

        // Clicks position 1, the second tile, whose smart action opens the sessions page.
        tiles.performItemClick(tiles.getChildAt(1), 1, 1);
        List<Intent> sent = shadowOf(app.application()).getBroadcastIntents();
        assertEquals("asd2015://openpage/sessions", sent.get(sent.size() - 1).getDataString());
    }

    /** The welcome page, reached after its full page ad. */
    private static RunningApp welcomePage() {
        RunningApp app = new RunningApp().launch();
        // broadcast returns the app itself, so the launch, navigation and return fit in one
        // expression.
        return app.broadcast(new Intent(NavigationIntentFactory.GO_TO).setPackage(app.application().getPackageName())
                .putExtra(NavigationIntentFactory.PAGE_KEY, "welcome").putExtra("fromAd", true));
    }

    /** The banner that the flipper shows (in the frame that the flipper puts around each). */
    private static View shown(AdapterViewFlipper flipper) {
        // The click must go to the banner inside the frame, not to the frame itself.
        return ((ViewGroup) flipper.getCurrentView()).getChildAt(0);
    }

    private static List<AdapterViewFlipper> flippers(RunningApp app) {
        List<AdapterViewFlipper> flippers = new ArrayList<>();
        for (View view : find(app.current().findViewById(R.id.page_container), AdapterViewFlipper.class)) {
            flippers.add((AdapterViewFlipper) view);
        }
        return flippers;
    }

    /**
     * Depth-first search that stops at a match, so views nested inside a matched view are never
     * returned.
     */
    private static List<View> find(View view, Class<?> type) {
        List<View> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(view);
        } else if (view instanceof ViewGroup && !(view instanceof GridView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
