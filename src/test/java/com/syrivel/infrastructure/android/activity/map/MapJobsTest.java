package com.syrivel.infrastructure.android.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syrivel.android.R;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.stub.opengl.RecordingGL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The map jobs (M1-M10) from the map page as the app opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapJobsTest {

    private static MapScreen openHall1() {
        MapScreen map = MapScreen.open("maphall1");
        // the smart-route tutorial is shown once, on the first opening
        assertTrue(map.texts().contains(map.app.application().getString(R.string.map_smart_route_tutorial_message)));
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

        map.clickMenuView(R.id.mapZoomPlusButton);
        assertEquals(0.64f, map.transform()[0], 0.001f);
        map.clickMenuView(R.id.mapZoomMinusButton);
        assertEquals(0.32f, map.transform()[0], 0.001f);

        map.clickMenuView(R.id.mapZoomPlusButton);
        float[] before = map.transform();
        map.drag(200, 200, 150, 180);
        float[] after = map.transform();
        // the drag starts with the first move (187.5, 195)
        assertEquals(before[1] - 37.5f, after[1], 1f);
        assertEquals(before[2] - 15, after[2], 1f);
    }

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

        map.tapMap(300, 150);
        List<String> menu = map.texts();
        assertTrue(menu.toString(), menu.contains("Blue Harbor Foods"));
        assertTrue(menu.contains("Route to this booth"));
        map.choose("View exhibitor");
        Intent goTo = last(shadowOf(map.app.application()).getBroadcastIntents());
        assertEquals(NavigationIntentFactory.GO_TO, goTo.getAction());
        System.out.println(goTo.getExtras());

        map.tapMap(650, 450);
        assertTrue(map.texts().toString(), map.texts().contains("Room 1"));
    }

    @Test
    public void searchingALocationFocusesItWithAMarker() {
        MapScreen map = openHall1();

        map.clickMenu(R.drawable.search_m).pickLocation("Delta Medical");
        // focused on booth A16 (550..650, 100..200) at the screen centre
        float[] t = map.transform();
        assertEquals(160f, 600 * t[0] + t[1], 30f);
        int textures = map.gl().calls("texImage2D").size();
        assertTrue(textures >= 1);

        // a location of the other hall opens it
        map.clickMenu(R.drawable.search_m).pickLocation("Helios Optics");
        assertEquals("Hall 2", map.activity().getTitle().toString());
    }

    @Test
    public void aRouteIsFoundOnOneHallAndAcrossTheWalkwayThenRestoredUpdatedAndCleared() {
        MapScreen map = openHall1();

        map.clickMenu(R.drawable.route_m);
        map.pickLocation("Acme Robotics").pickLocation("Room 1").clickText("Find path");
        assertEquals(1, map.linesDrawn().size());

        // update: the dialog keeps the choices; the start becomes Granite Tools (C10, hall 2)
        map.clickMenu(R.drawable.route_m).choose("Change route");
        assertTrue(map.texts().containsAll(java.util.Arrays.asList("Acme Robotics", "Room 1")));
        map.pickLocation("Granite Tools").clickText("Find path");
        // the route starts on hall 2 and walks to the walkway (25, 300)
        assertEquals("Hall 2", map.activity().getTitle().toString());
        assertEquals(1, map.linesDrawn().size());
        // a tap on the route's end at the walkway shows its walk on hall 1, to Room 1
        map.tapMap(25, 300);
        assertEquals("Hall 1", map.activity().getTitle().toString());
        List<Integer> onHall1 = map.linesDrawn();
        assertEquals(1, onHall1.size());

        // restored when the map opens again
        map.app.broadcast(new Intent(NavigationIntentFactory.GO_TO).setPackage(map.app.application().getPackageName())
                .putExtra(NavigationIntentFactory.PAGE_KEY, "maphall1"));
        assertEquals(onHall1, map.linesDrawn());

        map.clickMenu(R.drawable.route_m).choose("Clear route");
        assertEquals(0, map.linesDrawn().size());
    }

    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }
}
