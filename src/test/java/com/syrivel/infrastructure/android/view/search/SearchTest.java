package com.syrivel.infrastructure.android.view.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.infrastructure.android.activity.SearchActivity;
import com.syrivel.testing.RunningApp;
import com.syrivel.testing.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theSearchFieldCountsTheMatchesOfEachResultPageAndARowOpensItsList() {
        RunningApp app = new RunningApp().launch();

        search(app, "robot");

        assertEquals(SearchActivity.class, app.current().getClass());
        // A page with no match shows its title without a count, as Products does here.
        assertEquals(Arrays.asList("Exhibitors (1)", "Sessions (1)", "Speakers (1)", "Products", "Search", "1"), app.visibleTexts());
        chooseRow(app, "Exhibitors (1)");
        assertEquals("searchResultExhibitorsMenu", app.current().getIntent().getStringExtra("PAGE_KEY"));
        assertEquals(Arrays.asList("Acme Robotics", "A10", "Hall 1", "Exhibitors found", "1"), app.visibleTexts());
        app.click("Acme Robotics");
        assertEquals("exhibitordetail", app.current().getIntent().getStringExtra("PAGE_KEY"));
    }

    @Test
    public void theSearchIconCountsEverythingAndAQuoteIsSearchedAsText() {
        RunningApp app = new RunningApp().launch();
        app.click("Search");
        // Opened from the search icon with no query, every page counts all of its items.
        assertEquals(Arrays.asList("Exhibitors (8)", "Sessions (6)", "Speakers (4)", "Products (6)", "Search", "1"), app.visibleTexts());

        // The quotes and OR in this query are matched as literal text, so no page has a match and
        // every count disappears.
        search(app, "o' OR 'a'='a");
        assertEquals(Arrays.asList("Exhibitors", "Sessions", "Speakers", "Products", "Search", "1"), app.visibleTexts());
    }

    /** Submits the text of the action bar's search field: the search screen gets it. */
    private static void search(RunningApp app, String text) {
        // The intent is limited to the app's own package so that it reaches the app's search
        // screen, and it carries the text as the standard query extra. Five seconds lets the
        // search finish.
        app.current().startActivity(new Intent(Intent.ACTION_SEARCH).setPackage(app.application().getPackageName())
                .putExtra(SearchManager.QUERY, text));
        app.settle(5_000);
    }

    private static void chooseRow(RunningApp app, String title) {
        ListView results = (ListView) app.current().findViewById(R.id.custom_list_view_id);
        for (int i = 0; i < results.getAdapter().getCount(); i++) {
            // Each row is built from the adapter, so finding a row does not depend on which rows
            // the list has laid out.
            View row = results.getAdapter().getView(i, null, results);
            if (title.equals(((TextView) row.findViewById(R.id.listview_item_title)).getText().toString())) {
                // The position is passed as both the position and the row id of the click.
                results.performItemClick(row, i, i);
                app.settle(5_000);
                return;
            }
        }
        // No row had that title, so the test fails with the title as the message.
        throw new IllegalStateException(title);
    }
}
