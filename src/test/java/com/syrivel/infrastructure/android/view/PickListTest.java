/*
 * Exercises three pick lists: the exhibitor booth picker, the session picker limited to one day,
 * and the location search dialog. Each test opens its list, checks the adapter's rows and section
 * index, then types into the search box and checks the filtered rows. A chosen row hands back
 * either result-intent extras or a listener callback. type enters text and waits for the filter;
 * texts and collect render each row and gather its visible, non-empty texts.
 */
package com.syrivel.infrastructure.android.view;

import static com.syrivel.testing.UserActions.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.android.gui.LocationSelectionActivity;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.infrastructure.android.activity.SessionSelectionActivity;
import com.syrivel.infrastructure.android.activity.map.LocationSearchDialog;
import com.syrivel.testing.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickListTest {

    @Test
    public void theExhibitorPickListFiltersByNameOrBoothAndHandsBackTheChosenBooth() {
        RunningApp app = new RunningApp().launch();
        // Started for a result, so the picker's result intent can be read from its shadow once it
        // finishes.
        app.current().startActivityForResult(new Intent(app.current(), LocationSelectionActivity.class), 1);
        // Lets the activity start and its list load before the adapter is read.
        app.settle(2_000);
        Activity picker = app.current();
        ListView list = find(picker.getWindow().getDecorView(), ListView.class);
        assertEquals(10, list.getAdapter().getCount());
        SectionIndexer index = (SectionIndexer) list.getAdapter();
        // Ten exhibitors fall under the initials A to H.
        assertEquals("[A, B, C, D, E, F, G, H]", Arrays.toString(index.getSections()));
        // Section 7 (H) starts at row 8, so rows 8 and 9 are the H exhibitors.
        assertEquals(8, index.getPositionForSection(7));

        // "d10" matches by booth number, in lower case: two exhibitors share booth D10, and each
        // row shows a name and a booth.
        type(app, (EditText) picker.findViewById(R.id.location_selection_box), "d10");
        assertEquals(Arrays.asList("Granite Tools", "D10", "Helios Optics", "D10"), texts(list));

        app.click("Helios Optics");
        // Choosing a row finishes the picker with the booth number, a map object id built as
        // "booth_" plus that number, and exhibitor id 8.
        assertTrue(picker.isFinishing());
        Intent chosen = shadowOf(picker).getResultIntent();
        assertEquals("D10", chosen.getStringExtra(LocationSelectionActivity.BOOTH_NUMBER));
        assertEquals("booth_D10", chosen.getStringExtra(LocationSelectionActivity.BOOTH_FOREIGN_OBJECT_ID));
        assertEquals(8, chosen.getIntExtra(LocationSelectionActivity.EXHIBITOR_ID, 0));
    }

    @Test
    public void theSessionPickListShowsTheSessionsOfTheDayAskedFiltersThemAndHandsBackTheChosenOne() {
        RunningApp app = new RunningApp().launch();
        // The date extra limits the list to that day's sessions.
        app.current().startActivityForResult(new Intent(app.current(), SessionSelectionActivity.class)
                .putExtra(SessionSelectionActivity.SESSION_DATE_FILTER_KEY, "2027-03-17 00:00:00"), 2);
        app.settle(2_000);
        Activity picker = app.current();
        ListView list = find(picker.getWindow().getDecorView(), ListView.class);
        assertEquals(3, list.getAdapter().getCount());
        // The sections are the initials of the three session titles.
        assertEquals("[C, M, S]", Arrays.toString(((SectionIndexer) list.getAdapter()).getSections()));

        type(app, (EditText) picker.findViewById(R.id.location_selection_box), "panel");
        assertEquals(1, list.getAdapter().getCount());

        app.click("Medical Devices Panel");
        Intent chosen = shadowOf(picker).getResultIntent();
        assertEquals(5, chosen.getIntExtra(SessionSelectionActivity.SESSION_ID, 0));
        assertEquals("Room 1", chosen.getStringExtra(SessionSelectionActivity.LOCATION));
    }

    @Test
    public void theLocationPickListHoldsRoomsExhibitorsAndSessionsAndFiltersThem() {
        RunningApp app = new RunningApp().launch();
        // A one-slot array lets the anonymous listener store the chosen position where the test
        // can read it.
        final MapPosition[] chosen = new MapPosition[1];
        new LocationSearchDialog(app.current(), new LocationSearchDialog.LocationDialogListener() {
            @Override
            public void onLocationSelected(MapPosition location) {
                chosen[0] = location;
            }
        }, "").show();
        app.settle(1_000);
        // The dialog is fetched through its shadow, since the test keeps no reference to the
        // dialog it showed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        // Rooms, exhibitors and sessions together make 18 rows.
        assertEquals(18, list.getAdapter().getCount());

        type(app, (EditText) dialog.findViewById(R.id.booth_search_box), "room");
        // Two rows match "room"; each row shows two texts, hence four strings.
        assertEquals(Arrays.asList("Room 1", "Hall 1", "Room 2", "Hall 2"), texts(list));

        // Builds row 1's view and clicks it directly, which must reach the listener.
        list.getAdapter().getView(1, null, list).performClick();
        assertNotNull(chosen[0]);
    }

    private static void type(RunningApp app, EditText box, String text) {
        // Setting the text starts the filtering; settling lets it finish before the caller reads
        // the adapter.
        box.setText(text);
        app.settle(2_000);
    }

    /** The shown texts of the list's rows, in list order. */
    private static List<String> texts(ListView list) {
        // Each row is built with a null convertView, so no row reuses another's view.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            collect(list.getAdapter().getView(i, null, list), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not visible is skipped together with its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are skipped; the walk is depth-first, so texts come in layout order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
