/*
 * Presses Back through a series of screens and checks both the screen that comes back and the
 * stack of open pages. The back helper presses Back, waits, lists the page id of every
 * PageActivity still alive, and compares that list and the application's current page id with the
 * expected ones. assertSame checks that Back shows the same Activity instance as before, not a
 * rebuilt one.
 */
package com.syrivel.infrastructure.android.activity;

import static com.syrivel.testing.UserActions.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.webkit.WebView;

import com.syrivel.atouch.infrastructure.android.ATouchApplication;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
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
public class BackNavigationTest {

    /**
     * A StandInServer rule runs around each test.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void backClosesThePageAndShowsTheScreenBelowAsItWasAndLeavesTheAppFromHome() {
        RunningApp app = new RunningApp().launch();
        Activity home = app.current();

        // a list opened from home, three times over: home itself again
        for (int i = 0; i < 3; i++) {
            app.click("Exhibitors");
            // Three round trips through the list each return to the same home instance, with no
            // page left open.
            assertSame(home, back(app, "home"));
        }

        // a product linked from an exhibitor's page: that page again, with its exhibitor
        app.click("Exhibitors");
        app.click("Delta Medical");
        Activity exhibitor = app.current();
        WebView page = find(exhibitor.getWindow().getDecorView(), WebView.class);
        // A link in the exhibitor page is followed by calling its WebViewClient directly with a
        // "productdetail:5" URL.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "productdetail:5");
        app.settle(2_000);
        assertEquals("productdetail", app.current().getIntent().getStringExtra(NavigationIntentFactory.PAGE_KEY));
        // Back from the product leaves home, the exhibitor list and the exhibitor page open, and
        // returns the same exhibitor instance.
        assertSame(exhibitor, back(app, "home", "exhibitors", "exhibitordetail"));
        // The exhibitor page keeps its own target "4" after the product page for target 5 has
        // closed.
        assertEquals("4", exhibitor.getIntent().getStringExtra("targetParameterValue"));
        back(app, "home", "exhibitors");
        back(app, "home");

        // a result list of a search: the search overview again, with its query's counts
        app.current().startActivity(new Intent(Intent.ACTION_SEARCH).setPackage(app.application().getPackageName())
                .putExtra(SearchManager.QUERY, "robot"));
        // The search waits 5,000 ms, longer than the other steps.
        app.settle(5_000);
        Activity search = app.current();
        app.click("Exhibitors (1)");
        assertSame(search, back(app, "home", "searchresults"));
        // The search overview comes back with the counts of the "robot" query and the query's
        // label texts, in this order.
        assertEquals(Arrays.asList("Exhibitors (1)", "Sessions (1)", "Speakers (1)", "Products", "Search", "1"), app.visibleTexts());
        back(app, "home");

        // home: the app is left
        back(app);
        // Back from home with no pages open finishes the current screen, which leaves the app.
        assertTrue(app.current().isFinishing());
    }

    /**
     * Presses Back; the pages left open, bottom to top, are these, the last one the current page
     * of the navigation history. Returns the screen shown.
     */
    private static Activity back(RunningApp app, String... openPages) {
        // Back is pressed on whatever screen is on top, then 2,000 ms are allowed for pages to
        // close.
        app.current().onBackPressed();
        app.settle(2_000);
        List<String> open = new ArrayList<>();
        for (Activity activity : app.activities()) {
            // Pages that are finishing or destroyed are left out, so only pages still open are
            // counted, in the order app.activities() gives them.
            if (activity instanceof PageActivity && !activity.isFinishing() && !activity.isDestroyed()) {
                open.add(activity.getIntent().getStringExtra(NavigationIntentFactory.PAGE_KEY));
            }
        }
        assertEquals(Arrays.asList(openPages), open);
        // When no pages are expected, the current page id is not checked.
        if (openPages.length > 0) {
            assertEquals(openPages[openPages.length - 1], ((ATouchApplication) app.application()).getCurrentPageId());
        }
        return app.current();
    }
}
