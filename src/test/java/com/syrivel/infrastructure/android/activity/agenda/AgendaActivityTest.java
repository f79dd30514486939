/*
 * Tests the agenda screen: a ViewPager of day grids, one page per show day, with appointments
 * placed at their hour rows. Long presses on hours or on appointments open context menus, and the
 * tests also cover the side drawer and the current-time marker. The public static helpers find the
 * current activity's pager, the page on screen, its hour rows and its appointment titles, and the
 * other agenda test classes build on them. The helpers that act, longPress and showDay, settle the
 * app afterwards so the next lookup sees the resulting screen.
 */
package com.syrivel.infrastructure.android.activity.agenda;

import static com.syrivel.testing.UserActions.all;
import static com.syrivel.testing.UserActions.choose;
import static com.syrivel.testing.UserActions.find;
import static com.syrivel.testing.UserActions.menuTitles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.domain.entity.AgendaDay;
import com.syrivel.infrastructure.android.activity.HomeActivity;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.android.view.agenda.AgendaGridView;
import com.syrivel.testing.RunningApp;
import com.syrivel.testing.UserActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AgendaActivityTest {

    /** Starts the app, logged in, and taps the home grid's agenda icon. */
    public static RunningApp openAgenda() {
        RunningApp app = new RunningApp().launch();
        // The login happens before the tap, so the agenda and its add flows start logged in. The
        // returned app is on whatever screen the tap opened.
        UserActions.logIn(app.application());
        return app.click("Agenda");
    }

    /**
     * Looks the pager up on the current activity, so callers must be on the agenda screen.
     */
    public static ViewPager pager(RunningApp app) {
        return (ViewPager) app.current().findViewById(R.id.agendaViewPager);
    }

    /** The grid of the day the pager shows. */
    public static AgendaGridView shownDay(RunningApp app) {
        ViewPager pager = pager(app);
        // Pages lie side by side, so the page on screen is the one whose left edge equals the
        // pager's horizontal scroll. With pages W wide, showing position 2 scrolls to 2W, and the
        // page whose left is 2W matches.
        for (AgendaGridView grid : all(pager, AgendaGridView.class)) {
            if (grid.getLeft() == pager.getScrollX()) {
                return grid;
            }
        }
        // Reached when no page lines up with the scroll, for instance while the pager is still
        // between pages.
        throw new AssertionError("no day shown");
    }

    public static List<String> appointmentsShown(RunningApp app) {
        List<String> subjects = new ArrayList<>();
        // Only the appointments' title views inside the main frame count, in the order
        // UserActions.all visits them.
        for (TextView view : all(shownDay(app).getMainFrame(), TextView.class)) {
            if (view.getId() == R.id.agendaTextViewTitle) {
                subjects.add(view.getText().toString());
            }
        }
        return subjects;
    }

    /**
     * Reads the day title the agenda puts in its action bar.
     */
    public static String title(RunningApp app) {
        return ((TextView) app.current().findViewById(R.id.action_bar_title)).getText().toString();
    }

    public static RunningApp showDay(RunningApp app, int position) {
        // Without animation the scroll jumps straight to the page, so after the settle shownDay
        // can match its left edge.
        pager(app).setCurrentItem(position, false);
        return app.settle(2_000);
    }

    public static RunningApp longPress(RunningApp app, View view) {
        // The long press opens a context menu, and settling lets it show before the caller reads
        // it.
        view.performLongClick();
        return app.settle(2_000);
    }

    public static TableRow hourRow(RunningApp app, int hour) {
        // The row index equals the hour, with row 0 at midnight, so hour 10 gives the row whose
        // menu is headed "Tuesday, 10 AM".
        return all(shownDay(app), TableRow.class).get(hour);
    }

    @Test
    public void theAgendaOpensOnTheShowDaysWithTheirAppointmentsAtTheirHours() {
        RunningApp app = openAgenda();

        assertEquals(AgendaActivity.class, app.current().getClass());
        // There are four days, and the agenda opens on position 1 (Tuesday), not on the first page
        // (Monday).
        assertEquals(4, pager(app).getAdapter().getCount());
        assertEquals("Tuesday, March 16 - Day 1", title(app));
        assertEquals(List.of("Opening Keynote", "Meet Blue Harbor Foods"), appointmentsShown(app));
        AgendaGridView day = shownDay(app);
        View keynote = find(day, "Opening Keynote");
        View meeting = find(day, "Meet Blue Harbor Foods");
        int row = day.getRowHeight();
        // The keynote starts at 9:00, so its top sits nine row heights below the frame's top,
        // within a tenth of a row. The meeting at 11:00 lies exactly two rows below it.
        assertEquals(9 * row, topIn(keynote, day.getMainFrame()), row / 10);
        assertEquals(2 * row, topIn(meeting, day.getMainFrame()) - topIn(keynote, day.getMainFrame()));

        showDay(app, 2);
        assertEquals("Wednesday, March 17 - Day 2", title(app));
        assertEquals(List.of("Lunch with the team", "Meeting request"), appointmentsShown(app));
        showDay(app, 0);
        // Positions 0 and 3 carry no "Day" number in their titles, unlike Tuesday and Wednesday.
        assertEquals("Monday, March 15", title(app));
        assertEquals(List.of(), appointmentsShown(app));
        showDay(app, 3);
        assertEquals("Thursday, March 18", title(app));
    }

    /**
     * Adds up each view's top offset on the way from the view up to the ancestor, giving the
     * view's top within the ancestor. The view must lie inside the ancestor.
     */
    private static int topIn(View view, View ancestor) {
        int top = 0;
        for (View v = view; v != ancestor; v = (View) v.getParent()) {
            top += v.getTop();
        }
        return top;
    }

    @Test
    public void aLongPressOnAnHourOffersToAddAnAppointmentThere() {
        RunningApp app = openAgenda();

        longPress(app, hourRow(app, 10));
        assertTrue(app.visibleTexts().contains("Tuesday, 10 AM"));
        // Tuesday has sessions, so all three entries are offered.
        assertEquals(List.of("Add an exhibitor meeting", "Add a session", "Add an appointment"), menuTitles());
        choose(app, "Add an appointment");

        assertEquals(AddOtherToAgendaActivity.class, app.current().getClass());
        // The appointment form is prefilled with the pressed day and hour, one hour long.
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(
                List.of("Tue, Mar 16", "10:00 AM", "11:00 AM")));
    }

    @Test
    public void aDayWithoutSessionsOffersNoSession() {
        RunningApp app = openAgenda();
        showDay(app, 0);

        longPress(app, hourRow(app, 15));

        assertTrue(app.visibleTexts().contains("Monday, 3 PM"));
        // Monday has no sessions, so "Add a session" is left out of the menu.
        assertEquals(List.of("Add an exhibitor meeting", "Add an appointment"), menuTitles());
    }

    @Test
    public void anAppointmentOffersToViewAndEditItAndToOpenItsExhibitor() {
        RunningApp app = openAgenda();

        longPress(app, find(shownDay(app), "Meet Blue Harbor Foods"));
        assertTrue(app.visibleTexts().contains("Meet Blue Harbor Foods"));
        // This appointment targets an exhibitor, hence the third entry.
        assertEquals(List.of("Edit", "View", "View exhibitor"), menuTitles());
        UserActions.pick("View exhibitor");
        Intent page = startedActivity();

        assertEquals("exhibitordetail", page.getStringExtra(NavigationIntentFactory.PAGE_KEY));
        // Target 2 is the meeting's exhibitor.
        assertEquals("2", page.getStringExtra("targetParameterValue"));
    }

    /** The activity that the broadcasts just sent start (before the app settles on it). */
    public static Intent startedActivity() {
        // Idling the main looper runs the pending broadcast so the activity start it makes is
        // recorded. Peeking leaves that intent in Robolectric's queue.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    @Test
    public void anAppointmentWithoutTargetOffersNoTarget() {
        RunningApp app = openAgenda();
        showDay(app, 2);

        longPress(app, find(shownDay(app), "Lunch with the team"));

        // Without a target, only the edit and view entries remain.
        assertEquals(List.of("Edit", "View"), menuTitles());
    }

    @Test
    public void theSideBarListsTheMainMenuAndGoesBackHome() {
        RunningApp app = openAgenda();

        // a tap on the action bar's title opens the drawer; it slides in as the window is drawn
        app.current().findViewById(R.id.action_bar_view).performClick();
        View window = app.current().getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // Ten draws with 300 ms of settling each give the drawer about three seconds of frames to
        // finish sliding in before its entries are read.
        for (int i = 0; i < 10; i++) {
            window.draw(new Canvas(frame));
            app.settle(300);
        }
        assertTrue(app.visibleTexts().toString(),
                app.visibleTexts().containsAll(List.of("Home", "Exhibitors", "Sessions", "Map")));
        app.click("Home");

        assertEquals(HomeActivity.class, app.current().getClass());
        assertTrue(app.visibleTexts().contains("Exhibitors"));
    }

    @Test
    public void theNowMarkerShowsOnTodaysGridOnly() {
        RunningApp app = openAgenda();
        AgendaGridView grid = shownDay(app);

        // A day built from the current time is today, so once the main looper has run the refresh
        // its grid carries exactly one now marker.
        grid.setCurrentDay(new AgendaDay(new Date()));
        grid.refreshNowMarkup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, all(grid.getMainFrame(), View.class).stream()
                .filter(v -> v.getId() == R.id.mainLayoutNowMarker).count());

        // 86,400,000 ms is one day, so this day is yesterday and its grid shows no marker.
        grid.setCurrentDay(new AgendaDay(new Date(System.currentTimeMillis() - 86_400_000L)));
        grid.refreshNowMarkup();
        assertEquals(0, all(grid.getMainFrame(), View.class).stream()
                .filter(v -> v.getId() == R.id.mainLayoutNowMarker).count());
    }
}
