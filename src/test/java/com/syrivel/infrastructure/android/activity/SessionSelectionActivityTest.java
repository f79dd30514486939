/*
 * Checks the session picker opened from the agenda's add-session menu. A test either opens it with
 * no hour marked, which lists every day's sessions, or after marking an hour on one day, which
 * limits the list to that day. It then types into the filter box and checks which sessions remain.
 * Helpers shared with the agenda tests open the agenda, switch days, find hour rows and read the
 * listed sessions.
 */
package com.syrivel.infrastructure.android.activity;

import static com.syrivel.infrastructure.android.activity.agenda.AddToAgendaTest.sessionsListed;
import static com.syrivel.infrastructure.android.activity.agenda.AgendaActivityTest.hourRow;
import static com.syrivel.infrastructure.android.activity.agenda.AgendaActivityTest.openAgenda;
import static com.syrivel.infrastructure.android.activity.agenda.AgendaActivityTest.showDay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.syrivel.android.R;
import com.syrivel.infrastructure.android.activity.agenda.AddSessionToAgendaActivity;
import com.syrivel.testing.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SessionSelectionActivityTest {

    /**
     * Sets the filter text and allows 3,000 ms for the list to refilter; the app is returned so
     * calls can be chained.
     */
    private static RunningApp typeIn(RunningApp app, String text) {
        ((EditText) app.current().findViewById(R.id.location_selection_box)).setText(text);
        return app.settle(3_000);
    }

    @Test
    public void theSessionPickerListsTheSessionsFilteredByWhatIsTyped() {
        RunningApp app = openAgenda();

        // the agenda's menu, with no hour marked: every day's sessions
        shadowOf(app.current()).clickMenuItem(R.id.menuAddSession);
        // Building the full list is given 10,000 ms.
        app.settle(10_000);
        assertEquals(SessionSelectionActivity.class, app.current().getClass());
        assertEquals(List.of("Closing Session", "Hands-on Workshop: Sensors", "Medical Devices Panel",
                "Opening Keynote", "Robotics in Logistics", "Sustainable Packaging"), sessionsListed(app));
        // "work" matches only a title.
        typeIn(app, "work");
        assertEquals(List.of("Hands-on Workshop: Sensors"), sessionsListed(app));
        // "Room 2" matches sessions by their room, so the filter looks at more than titles.
        typeIn(app, "Room 2");
        assertEquals(List.of("Hands-on Workshop: Sensors", "Sustainable Packaging"), sessionsListed(app));
        app.click("Sustainable Packaging");

        assertEquals(AddSessionToAgendaActivity.class, app.current().getClass());
        // Picking a session opens the add screen with its title, room, day, start and end.
        assertTrue(app.visibleTexts().containsAll(List.of("Sustainable Packaging", "Room 2", "Wed, Mar 17", "9:30 AM", "10:30 AM")));
    }

    @Test
    public void theDayOfTheMarkedHourKeepsItsSessionsOnlyWhileTyping() {
        RunningApp app = openAgenda();
        showDay(app, 2);
        // a tap on an hour marks it
        hourRow(app, 11).performClick();

        shadowOf(app.current()).clickMenuItem(R.id.menuAddSession);
        app.settle(10_000);
        // Only day 2's three sessions are listed.
        assertEquals(List.of("Closing Session", "Medical Devices Panel", "Sustainable Packaging"), sessionsListed(app));
        typeIn(app, "in");

        // Typing filters within the marked day's sessions: "Medical Devices Panel" drops out
        // because it does not contain "in".
        assertEquals(List.of("Closing Session", "Sustainable Packaging"), sessionsListed(app));
    }
}
