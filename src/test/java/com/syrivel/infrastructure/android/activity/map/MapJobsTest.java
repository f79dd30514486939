/*
 * Exercises the map screen through MapScreen, which opens a floorplan page, taps and drags in map
 * units, and reads back the view transform, the on-screen texts and the GL calls a RecordingGL
 * captured. The tests follow user jobs: viewing, panning and zooming a floorplan, booth and room
 * menus, and searching. They also cover routes within a hall and across the walkway between halls,
 * and the smart route over shortlisted booths. The rest covers layers, floorplan switching,
 * locate-me, smart actions and the position and geozone lookups beneath them. Most tests begin
 * with openHall1, which clears the one-time tutorial dialog.
 */
package com.syrivel.infrastructure.android.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syrivel.android.R;
import com.syrivel.android.core.settings.SherpaPreferences;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.stub.opengl.RecordingGL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The map jobs from the map page as the app opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapJobsTest {

    private static MapScreen openHall1() {
        // Fails unless the tutorial is shown, so it relies on each test starting with the tutorial
        // unseen.
        MapScreen map = MapScreen.open("maphall1");
        // the smart-route tutorial is shown once, on the first opening
        assertTrue(map.texts().contains(map.app.application().getString(R.string.map_smart_route_tutorial_message)));
        // Dismissing the newest dialog closes the tutorial, and the settle lets the map draw
        // again.
        ShadowDialog.getLatestDialog().dismiss();
        map.app.settle(1_000);
        return map;
    }

    @Test
    public void theMapPageOpensOnItsFloorplanAndPansAndZooms() {
        MapScreen map = openHall1();

        assertEquals(MapActivity.class, map.activity().getClass());
        assertEquals("Hall 1", map.activity().getTitle().toString());
        // the whole hall (1000 map units) fits the 320 pixels wide surface: booths, room and labels drawn
        assertEquals(0.32f, map.transform()[0], 0.001f);
        assertTrue(count(map.lastFrame(), "glDrawElements") >= 7);
        assertTrue(count(map.lastFrame(), "glDrawArrays") >= 1);

        // Each zoom step doubles or halves the scale held in transform()[0]: 0.32 goes to 0.64 and
        // back.
        map.clickView(R.id.mapZoomPlusButton);
        assertEquals(0.64f, map.transform()[0], 0.001f);
        map.clickView(R.id.mapZoomMinusButton);
        assertEquals(0.32f, map.transform()[0], 0.001f);

        map.clickView(R.id.mapZoomPlusButton);
        float[] before = map.transform();
        // The drag runs from (200, 200) to (150, 180). Counting from the first move (187.5, 195),
        // the translations must shift by 150 - 187.5 = -37.5 along x and 180 - 195 = -15 along y.
        map.drag(200, 200, 150, 180);
        float[] after = map.transform();
        // the drag starts with the first move (187.5, 195)
        assertEquals(before[1] - 37.5f, after[1], 1f);
        assertEquals(before[2] - 15, after[2], 1f);
    }

    /**
     * Counts the recorded GL calls with the given name, such as the draw calls of one frame.
     */
    private static int count(List<RecordingGL.Call> calls, String name) {
        int n = 0;
        for (RecordingGL.Call call : calls) {
            if (call.name.equals(name)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void tappingABoothOrARoomOpensItsMenu() {
        MapScreen map = openHall1();
        // a tap in an aisle opens nothing
        int dialogs = ShadowDialog.getShownDialogs().size();
        map.tapMap(225, 150);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // (300, 150) falls on Blue Harbor Foods' booth, so its menu opens.
        map.tapMap(300, 150);
        List<String> menu = map.texts();
        assertTrue(menu.toString(), menu.containsAll(java.util.Arrays.asList("Blue Harbor Foods", "Route to this booth", "View exhibitor")));
        map.choose("View exhibitor");
        // The exhibitor page is requested by the last broadcast sent, a GO_TO naming the page and
        // the exhibitor's id 2.
        Intent goTo = last(shadowOf(map.app.application()).getBroadcastIntents());
        assertEquals(NavigationIntentFactory.GO_TO, goTo.getAction());
        assertEquals("exhibitordetail", goTo.getStringExtra(NavigationIntentFactory.PAGE_KEY));
        assertEquals("2", goTo.getStringExtra("targetParameterValue"));
        // back from the exhibitor's page to the map
        while (!(map.app.current() instanceof MapActivity)) {
            map.app.current().finish();
            map.app.settle(2_000);
        }

        // Acme Robotics (A10) is shortlisted: visited or not
        map.tapMap(150, 150).choose("Mark as visited");
        map.tapMap(150, 150);
        assertTrue(map.texts().contains("Mark as not visited"));
        // Marking it as not visited again returns the booth to its first state.
        map.choose("Mark as not visited");

        // a searched booth or room can be cleared from its menu
        map.clickMenu(R.drawable.search_m).pickLocation("Room 1");
        // Room 1 is tapped at (650, 450). While it is the searched location its menu adds "Clear
        // selection", which is gone once cleared.
        map.tapMap(650, 450);
        assertTrue(map.texts().toString(), map.texts().containsAll(java.util.Arrays.asList("Room 1", "Route to this booth", "Clear selection")));
        map.choose("Clear selection");
        map.tapMap(650, 450);
        assertFalse(map.texts().contains("Clear selection"));
        // The plain menu from the tap above stays open and is dismissed here.
        ShadowDialog.getLatestDialog().dismiss();

        // route to a booth from the position the user gives
        map.tapMap(300, 150).choose("Route to this booth");
        // The picked location is taken as the user's position, and one line is drawn from it to
        // the booth.
        map.pickLocation("Evergreen Energy");
        assertEquals(1, map.linesDrawn().size());
    }

    @Test
    public void aBoothOfSeveralExhibitorsAsksForOne() {
        MapScreen map = MapScreen.open("maphall2");

        // (775, 175) falls on a booth of two exhibitors, so a chooser lists both. Picking one
        // shows that exhibitor's own menu.
        map.tapMap(775, 175);
        assertTrue(map.texts().containsAll(java.util.Arrays.asList("Granite Tools", "Helios Optics")));
        map.choose("Helios Optics");
        assertTrue(map.texts().toString(), map.texts().containsAll(java.util.Arrays.asList("Helios Optics", "View exhibitor")));
    }

    @Test
    public void searchingALocationFocusesItWithAMarker() {
        MapScreen map = openHall1();

        map.clickMenu(R.drawable.search_m).pickLocation("Delta Medical");
        // focused on booth A16 (550..650, 100..200) at the screen centre
        float[] t = map.transform();
        // The surface's horizontal centre is 160 pixels. The booth's centre x of 600 must land
        // near it: 600 * scale + x translation, within 30 pixels.
        assertEquals(160f, 600 * t[0] + t[1], 30f);
        // At least one texture is uploaded, for the marker the search places.
        int textures = map.gl().calls("texImage2D").size();
        assertTrue(textures >= 1);

        // a location of the other hall opens it
        map.clickMenu(R.drawable.search_m).pickLocation("Helios Optics");
        // Helios Optics is on hall 2, so the search switches the page's floorplan.
        assertEquals("Hall 2", map.activity().getTitle().toString());
    }

    @Test
    public void aRouteIsFoundOnOneHallAndAcrossTheWalkwayThenRestoredUpdatedAndCleared() {
        MapScreen map = openHall1();

        map.clickMenu(R.drawable.route_m);
        // no destination chosen: the dialog says so and stays
        map.clickText("Find path");
        assertEquals("Please choose a start and a destination.", map.app.lastToast());
        assertTrue(map.texts().contains("Find path"));
        // Start Room 1 and destination Acme Robotics, both on hall 1, give exactly one line.
        map.pickLocation("Room 1").pickLocation("Acme Robotics").clickText("Find path");
        assertEquals(1, map.linesDrawn().size());

        // update: the dialog keeps the choices; the start becomes Granite Tools (C10, hall 2)
        map.clickMenu(R.drawable.route_m).choose("Change route");
        assertTrue(map.texts().containsAll(java.util.Arrays.asList("Room 1", "Acme Robotics")));
        // The location picked first replaces the start, so the route now begins on hall 2.
        map.pickLocation("Granite Tools").clickText("Find path");
        // the route starts on hall 2 and walks to the walkway (25, 300)
        assertEquals("Hall 2", map.activity().getTitle().toString());
        assertEquals(1, map.linesDrawn().size());
        // a tap on the route's end at the walkway shows its walk on hall 1, to Acme Robotics
        map.tapMap(25, 300);
        assertEquals("Hall 1", map.activity().getTitle().toString());
        // Kept to compare with the lines drawn once the map page is opened again.
        List<Integer> onHall1 = map.linesDrawn();
        assertEquals(1, onHall1.size());

        // restored when the map opens again
        map.app.broadcast(new Intent(NavigationIntentFactory.GO_TO).setPackage(map.app.application().getPackageName())
                .putExtra(NavigationIntentFactory.PAGE_KEY, "maphall1"));
        // The GO_TO broadcast for the hall 1 page reopens the map, and the same lines come back.
        assertEquals(onHall1, map.linesDrawn());

        map.clickMenu(R.drawable.route_m).choose("Clear route");
        // Clearing the route removes every line.
        assertEquals(0, map.linesDrawn().size());
    }

    @Test
    public void aMarkedBoothOfTheOtherHallOpensItsMenuWhileARouteIsShownOnThisOne() {
        MapScreen map = openHall1();

        map.clickMenu(R.drawable.route_m);
        map.pickLocation("Room 1").pickLocation("Acme Robotics").clickText("Find path");
        // the route lies on hall 1; the marker of Helios Optics (C14, 550, 150) is tapped on hall 2
        map.clickMenu(R.drawable.search_m).pickLocation("Helios Optics");
        // Hall 2 is shown after the search, and the marked booth answers the tap even though the
        // route was found on hall 1.
        map.tapMap(550, 150);
        assertTrue(map.texts().toString(), map.texts().containsAll(java.util.Arrays.asList("Helios Optics", "View exhibitor")));
    }

    @Test
    public void theSmartRouteVisitsTheShortlistedBoothsClosestFirst() {
        // shortlisted and not visited in the sample show: Acme Robotics (A10), Helios Optics (C14, D10)
        MapScreen map = openHall1();

        // The flag button enters smart-route mode, which first shows its instructions until OK is
        // pressed.
        map.clickMenu(R.drawable.flag_one_off_black_m);
        assertTrue(map.texts().contains(map.app.application().getString(R.string.map_smart_route_instruction_message)));
        map.clickText("OK");
        // the user is at Blue Harbor Foods (A12): first the closest, Acme Robotics (A10)
        map.pickLocation("Blue Harbor Foods");
        assertTrue(map.texts().toString(), map.texts().containsAll(java.util.Arrays.asList("1/2", "Acme Robotics", "A10")));
        assertEquals(java.util.Arrays.asList(3), map.linesDrawn());
        // then Helios Optics (C14) across the walkway, walked on hall 1 then on hall 2
        map.clickMenu(R.drawable.t_forward);
        // The next leg leads from Acme Robotics to Helios Optics. It is shown first on hall 1, and
        // the next forward step shows its part on hall 2.
        assertTrue(map.texts().containsAll(java.util.Arrays.asList("1/2", "Acme Robotics", "Helios Optics", "C14")));
        assertEquals("Hall 1", map.activity().getTitle().toString());
        map.clickMenu(R.drawable.t_forward);
        assertEquals("Hall 2", map.activity().getTitle().toString());
        assertEquals(1, map.linesDrawn().size());
        // then the shared booth D10
        map.clickMenu(R.drawable.t_forward);
        // The last stop, D10, is shared by several exhibitors and is captioned that way. Going
        // back returns to the C14 leg.
        assertTrue(map.texts().containsAll(java.util.Arrays.asList("2/2", "Helios Optics", "Several exhibitors", "D10")));
        map.clickMenu(R.drawable.t_back);
        assertTrue(map.texts().containsAll(java.util.Arrays.asList("1/2", "C14")));

        // locate me in route mode: the button blinks until the position is given, and the route starts there
        map.clickView(R.id.mapToggleButtonMenu);
        // The locate button animates while the app waits for a position and stops once one is
        // picked.
        assertNotNull(map.activity().findViewById(R.id.mapToggleButtonMenu).getAnimation());
        map.pickLocation("Fjord Textiles");
        assertNull(map.activity().findViewById(R.id.mapToggleButtonMenu).getAnimation());
        // From Fjord Textiles the closest stop is again Acme Robotics, so the route restarts with
        // it.
        assertTrue(map.texts().containsAll(java.util.Arrays.asList("1/2", "Acme Robotics", "A10")));

        map.clickMenu(R.drawable.t_close);
        // Closing smart-route mode drops the stop counter from the screen.
        assertFalse(map.texts().contains("1/2"));
    }

    @Test
    public void theSmartRouteGoesOnWhereItWasLeft() {
        MapScreen map = openHall1();

        map.clickMenu(R.drawable.flag_one_off_black_m).clickText("OK");
        // One forward step leaves the route on its leg to Helios Optics before it is closed.
        map.pickLocation("Blue Harbor Foods").clickMenu(R.drawable.t_forward);
        map.clickMenu(R.drawable.t_close);
        // back in route mode: the route at Helios Optics (C14), with no new question
        map.clickMenu(R.drawable.flag_one_off_black_m);
        // Reopening resumes that leg with neither the instructions nor the position question.
        assertTrue(map.texts().toString(), map.texts().containsAll(java.util.Arrays.asList("1/2", "Helios Optics", "C14")));
    }

    @Test
    public void layersAndMapInfo() {
        MapScreen map = openHall1();

        map.clickMenu(R.drawable.info_m);
        assertTrue(map.texts().contains(map.app.application().getString(R.string.map_info_dialog_message)));
        // The info dialog is dismissed before the layers dialog is opened.
        ShadowDialog.getLatestDialog().dismiss();

        // Texture binds in the last frame before the layer is turned on, to compare with the count
        // afterwards.
        int drawnBefore = count(map.lastFrame(), "glBindTexture");
        map.clickMenu(R.drawable.layers_m);
        assertTrue(map.texts().containsAll(java.util.Arrays.asList("Information", "Restrooms", "Elevators")));
        map.clickText("Information");
        // Choosing Information stores its filter id 1 among the preferences' layer filters.
        assertTrue(java.util.Arrays.asList(SherpaPreferences.open(map.app.application()).getStoreLayersFilterID()).contains((short) 1));
        // the information icon is drawn
        assertTrue(count(map.lastFrame(), "glBindTexture") > drawnBefore);
    }

    @Test
    public void theFloorplanIsSwitchedFromTheMapList() {
        MapScreen map = openHall1();

        map.clickMenu(R.drawable.switch_floorplan_m);
        // The list names both floorplans, and choosing one reopens the map on it.
        assertTrue(map.texts().containsAll(java.util.Arrays.asList("Floor plans", "Hall 1", "Hall 2")));
        map.clickText("Hall 2");
        assertEquals(MapActivity.class, map.activity().getClass());
        assertEquals("Hall 2", map.activity().getTitle().toString());
    }

    @Test
    public void locateMeShowsTheChosenPositionAndARouteToStartsFromIt() {
        MapScreen map = openHall1();

        // The locate button followed by a picked booth sets the user's position, and the map
        // centres on it.
        map.clickView(R.id.mapToggleButtonMenu).pickLocation("Cobalt Software");
        float[] t = map.transform();
        // centred on A14 (450, 150)
        assertEquals(160f, 450 * t[0] + t[1], 30f);

        // routeto: the app asks where the user is, keeps it, then opens the map with the route
        map.smartAction("routeto/9");
        assertEquals("GeoLocationRequestActivity", map.activity().getClass().getSimpleName());
        map.pickLocation("Acme Robotics");
        // The chosen position's floorplan is stored as "hall1", and the map then opens on hall 1
        // with one route line.
        assertEquals("hall1", SherpaPreferences.open(map.app.application()).getString("GEOLOCATION_COORDINATE_FLOORPLAN"));
        assertEquals(MapActivity.class, map.activity().getClass());
        assertEquals("Hall 1", map.activity().getTitle().toString());
        assertEquals(1, map.linesDrawn().size());

        // viewbooth: the map of the booth's hall, focused on it
        map.smartAction("viewbooth/10");
        assertEquals("Hall 2", map.activity().getTitle().toString());
        t = map.transform();
        assertEquals(160f, 775 * t[0] + t[1], 30f);
        // the legacy view booth: booth 3 (A14, 450, 150) at the centre (the whole width shown)
        map.app.broadcast(new Intent("com.syrivel.android.intent.activ_touch_view_booth")
                .setPackage(map.app.application().getPackageName()).putExtra("activ_touch_view_booth_id", "3"));
        // Both axes are checked within 5 pixels: y 150 must land on half the surface height, and x
        // 450 on 160.
        assertEquals("Hall 1", map.activity().getTitle().toString());
        t = map.transform();
        assertEquals(map.surface().getHeight() / 2f, 150 * t[0] + t[2], 5f);
        assertEquals(160f, 450 * t[0] + t[1], 5f);
    }

    @Test
    public void theCompassCalibrationIsAskedOnce() {
        MapScreen map = openHall1();

        int dialogs = ShadowDialog.getShownDialogs().size();
        // Two calibration broadcasts in a row add only one dialog, so the question is asked once.
        map.app.broadcast(new Intent(MapActivity.ON_CALIBRATE_COMPASS_INTENT));
        map.app.broadcast(new Intent(MapActivity.ON_CALIBRATE_COMPASS_INTENT));
        assertTrue(map.texts().contains(map.app.application().getString(R.string.map_compass_calibration_message)));
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void positionsAndGeozonesNearAPoint() {
        MapScreen map = openHall1();
        android.content.Context context = map.app.application();

        // The resolver turns booth and geozone ids into positions on a floorplan, and positions
        // back into booth ids.
        com.syrivel.domain.map.utils.MapPositionResolver positions = new com.syrivel.domain.map.utils.MapPositionResolver(context);
        com.syrivel.domain.map.coordinate.MapPosition c14 = positions.newPositionFromBooth("booth_C14");
        assertEquals("hall2", c14.getFloorplanName());
        // Looking C14 up as a booth or as a geozone gives the same position.
        assertEquals(positions.newPositionFromGeozone("booth_C14"), c14);
        assertEquals("hall1", positions.newPositionFromGeozone("room_R1").getFloorplanName());
        // A booth's position maps back to its own booth id.
        assertEquals("booth_A14", positions.boothForeignIDFromLocation(positions.newPositionFromBooth("booth_A14")));
        // a position on no floorplan has no booth
        assertEquals("", positions.boothForeignIDFromLocation(com.syrivel.domain.map.coordinate.MapPosition.newNullPosition()));

        // near-me: the geozones within 100 units of (300, 150) on hall 1
        java.util.List<String> near = java.util.Arrays.asList(new com.syrivel.geozone.repository.latticepoint.LatticePointRepositoryFactory()
                .newLatticePointRepository(context).findAllInArea(100, 300, 150, "hall1").getForeignIds());
        // A12 lies within 100 units of (300, 150). A16, spanning x 550..650, is at least 250 units
        // away.
        assertTrue(near.toString(), near.contains("booth_A12"));
        assertFalse(near.contains("booth_A16"));

        // no shortlisted booth: a route with no stop
        com.syrivel.domain.map.navigation.LocationCursor empty = new com.syrivel.domain.map.navigation.builder.ClosestRouteBuilder(
                new com.syrivel.infrastructure.android.view.map.AndroidMapUIService(map.activity()),
                new com.syrivel.domain.map.route.iterator.IteratorFactory(), new com.syrivel.domain.map.navigation.cursor.NavigationCursorFactory(), null,
                new com.syrivel.domain.map.navigation.visitable.VisitableLocationFactory(null))
                .buildRoute(new java.util.ArrayList<>(), c14).getRouteCursor();
        // Built from an empty list of stops, the route cursor has no first stop, so moveFirst
        // returns false.
        assertFalse(empty.moveFirst());
    }

    /**
     * Returns the last element; the list must not be empty.
     */
    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }
}
