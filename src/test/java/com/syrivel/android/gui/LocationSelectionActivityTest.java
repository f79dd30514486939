/*
 * Checks the booth picker end to end. The home page starts LocationSelectionActivity for a result
 * with the save-to-current-location flag, typing in the search box filters the list to one booth,
 * and tapping it finishes the picker with the booth number, exhibitor name and exhibitor id. The
 * result is then turned into a map location and compared with what the location serializer reads
 * back, which shows the flag made the picker store the pick.
 */
package com.syrivel.android.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.domain.map.location.IMapLocation;
import com.syrivel.domain.map.location.MapLocation;
import com.syrivel.infrastructure.android.utils.SerializerFactory;
import com.syrivel.testing.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocationSelectionActivityTest {

    @Test
    public void aBoothPickedInTheFilteredListIsReturnedAndSavedAsTheUsersLocation() {
        RunningApp app = new RunningApp().launch();
        Activity page = app.current();
        // startActivityForResult gives the picker a caller to return its result to. Request code 1
        // is never checked.
        page.startActivityForResult(new Intent(page, LocationSelectionActivity.class)
                .putExtra(LocationSelectionActivity.SAVE_TO_CURRENT_LOCATION_KEY, true), 1);
        app.settle(5_000);
        Activity picker = app.current();

        ((EditText) picker.findViewById(R.id.location_selection_box)).setText("Delta");
        app.settle(5_000);
        // The list has no id of its own. It is reached as the first child of the container, so
        // this lookup depends on that layout order.
        ListView booths = (ListView) ((android.view.ViewGroup) picker.findViewById(R.id.container)).getChildAt(0);
        assertEquals(1, booths.getChildCount());
        assertEquals("Delta Medical", ((TextView) booths.getChildAt(0).findViewById(R.id.exhibitorTitle)).getText().toString());
        booths.getChildAt(0).performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("A16", result.getStringExtra(LocationSelectionActivity.BOOTH_NUMBER));
        assertEquals("Delta Medical", result.getStringExtra(LocationSelectionActivity.EXHIBITOR_NAME));
        assertEquals(4, result.getIntExtra(LocationSelectionActivity.EXHIBITOR_ID, 0));
        // The booth foreign object id is the booth number with a booth_ prefix, so A16 gives
        // booth_A16.
        IMapLocation picked = LocationSelectionActivity.buildLocationFromLocationSelectionResult(result);
        assertEquals("booth_A16", picked.getBoothForeignObjectId());
        // the map reads the user's location from here
        IMapLocation saved = MapLocation.build(SerializerFactory.createLocationSerializer(app.application()));
        assertEquals("booth_A16", saved.getBoothForeignObjectId());
        // Saving also records a setLocation statistic that names the floor plan helper and the
        // booth.
        assertTrue(app.statistics().contains("setLocation Map:FloorplanHelper booth_A16"));
    }
}
