/*
 * Checks, without the near-me screens, the pieces those screens count with. These are the count
 * queries kept in SherpaPreferences and replaced by a PostUpdateTask from a gzip-compressed
 * suggestions.page; the SuggestionService, which stores the ids of geozones in range of a picked
 * position; and RangeResolver with its fallback. nearMeCount reads the menu counter with strategy
 * suggestion, and the tests read it after changing the stored queries or geozone ids.
 */
package com.syrivel.suggestion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.syrivel.android.core.settings.SherpaPreferences;
import com.syrivel.android.core.utils.file.FileUtils;
import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;
import com.syrivel.atouch.domain.update.PostUpdateTask;
import com.syrivel.atouch.infrastructure.runtime.PluginFactory;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;
import com.syrivel.suggestion.service.SuggestionService;
import com.syrivel.testing.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.zip.GZIPOutputStream;

/** The rules the near-me jobs rest on: stored count queries, geozones in range, count substitution. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NearMeSuggestionRulesTest {

    private static int nearMeCount(Context context) throws Exception {
        return com.syrivel.android.uicomponents.menu.parsing.XMLMenuNodeUtil.count(
                NearMeSuggestionJobsTest.menuItem("<item><counter strategy='suggestion'/></item>"), context);
    }

    @Test
    public void theCountQueriesOfTheSuggestionPageAreStoredAtStartAndAgainAfterAnUpdate() throws Exception {
        Context context = new RunningApp().launch().application();
        SherpaPreferences preferences = SherpaPreferences.open(context);
        // After launch, three count queries are stored under indexed keys, and the one at index 2
        // reads sessions.
        assertEquals(3, preferences.getInt("SUGGESTION_REQUEST_LIST_SIZE"));
        assertTrue(preferences.getString("SUGGESTION_REQUEST_2").contains("FROM session"));

        // an update brings a page of one item: only its query is counted
        PostUpdateTask afterUpdate = PluginFactory.implementationsOf(PostUpdateTask.class).each();
        writePage(context, "<page><items><item type='suggestionResultOverview'><item targetRef='suggestionResultSessionMenu'>"
                + "<label>Sessions</label><count><sql>SELECT COUNT(*) FROM session WHERE geozone_id IN (:near)</sql></count></item></item></items></page>");
        afterUpdate.onUpdateApplied(context);
        assertEquals(1, preferences.getInt("SUGGESTION_REQUEST_LIST_SIZE"));
        // Storing geozone id 11 by hand lets the single stored query run without a location, and
        // it counts 4 sessions.
        SherpaPreferences.open(context).storeStringArray("SUGGESTION_CLOSE_GEOZONE_IDS", "11");
        assertEquals(4, nearMeCount(context));

        // a page that cannot be read leaves the stored queries
        writePage(context, "<page><items>");
        afterUpdate.onUpdateApplied(context);
        assertEquals(4, nearMeCount(context));
    }

    private static void writePage(Context context, String xml) throws Exception {
        // The page is written gzip-compressed at localizedReleaseFilePath, where the update task
        // reads it. Closing the stream in try-with-resources writes the gzip trailer.
        try (GZIPOutputStream out = new GZIPOutputStream(new FileOutputStream(FileUtils.localizedReleaseFilePath(context, "suggestions.page")))) {
            out.write(xml.getBytes("UTF-8"));
        }
    }

    @Test
    public void theServiceStartedWithEachActivityKeepsTheGeozonesInRangeForTheNearMeCounter() throws Exception {
        android.app.Application context = new RunningApp().launch().application();
        Intent started;
        // Consumes the other services the launch started until SuggestionService comes up; started
        // ends as null if it never does.
        do {
            started = shadowOf(context).getNextStartedService();
        } while (started != null && !SuggestionService.class.getName().equals(started.getComponent().getClassName()));
        assertTrue("SuggestionService not started", started != null);
        // no geolocation plugin gives the service a location: nothing near yet
        SuggestionService service = Robolectric.buildService(SuggestionService.class, started).create().startCommand(0, 1).get();
        assertEquals(0, nearMeCount(context));

        // range 150 from Blue Harbor Foods (A12, 300,150): A10 and A14 at the edge are in it, A16 is not
        service.onLocationSelected(position(300, 150, "hall1"));
        assertArrayEquals(new String[] {"1", "2", "3"}, SherpaPreferences.open(context).getStringArray("SUGGESTION_CLOSE_GEOZONE_IDS"));
        // Three geozones in range give the same 7 the near-me page shows: 3 exhibitors plus 4
        // products.
        assertEquals(7, nearMeCount(context));
        // on the other hall, at Room 2: its two sessions
        service.onLocationSelected(position(400, 475, "hall2"));
        assertEquals(2, nearMeCount(context));

        // without a range in the show data, the app's default (200)
        assertEquals(150, new RangeResolver().resolve(context));
        SQLiteQueryFactory.buildShowDataQuery(context, "UPDATE edition SET suggestion_range = NULL").exec();
        assertEquals(200, new RangeResolver().resolve(context));
    }

    private static GeolocationPosition position(final float x, final float y, final String floorplan) {
        // Only the position's x, y and floorplan carry data; accuracy is 0, and focus and bearing
        // do nothing.
        return new GeolocationPosition() {
            public float getX() { return x; }
            public float getY() { return y; }
            public String getFloorplan() { return floorplan; }
            public float getAccuracy() { return 0; }
            public void focus(FocusStrategy focusStrategy) { }
            public void applyBearing(BearingStrategy bearingStrategy) { }
        };
    }
}
