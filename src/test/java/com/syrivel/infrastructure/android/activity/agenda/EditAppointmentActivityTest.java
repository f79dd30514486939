/*
 * Tests the edit form reached through an appointment's long-press "Edit" entry. The form opens
 * prefilled from the saved appointment, and after Done the record read back through storedOn shows
 * the change while the untouched fields keep their values.
 */
package com.syrivel.infrastructure.android.activity.agenda;

import static com.syrivel.infrastructure.android.activity.agenda.AddToAgendaTest.storedOn;
import static com.syrivel.infrastructure.android.activity.agenda.AgendaActivityTest.longPress;
import static com.syrivel.infrastructure.android.activity.agenda.AgendaActivityTest.openAgenda;
import static com.syrivel.infrastructure.android.activity.agenda.AgendaActivityTest.shownDay;
import static com.syrivel.testing.UserActions.choose;
import static com.syrivel.testing.UserActions.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrivel.android.gui.LocationSelectionActivity;
import com.syrivel.testing.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditAppointmentActivityTest {

    @Test
    public void anExhibitorMeetingMovedToAnotherExhibitorTargetsIt() {
        RunningApp app = openAgenda();
        longPress(app, find(shownDay(app), "Meet Blue Harbor Foods"));

        choose(app, "Edit");
        assertEquals(EditAppointmentActivity.class, app.current().getClass());
        // An exhibitor meeting's form shows the exhibitor's booth, its own times and the saved
        // note.
        assertTrue(app.visibleTexts().containsAll(List.of("Edit exhibitor meeting", "Meet Blue Harbor Foods", "A12",
                "11:00 AM", "11:30 AM", "Bring samples.")));
        // Clicking the subject reopens the location list, where another exhibitor can be chosen.
        app.click("Meet Blue Harbor Foods");
        assertEquals(LocationSelectionActivity.class, app.current().getClass());
        app.click("Delta Medical");
        assertTrue(app.visibleTexts().containsAll(List.of("Delta Medical", "A16")));
        app.click("Done");

        assertEquals(AgendaActivity.class, app.current().getClass());
        // The subject and target 4 now follow Delta Medical, while the 11:00-11:30 times are kept.
        assertTrue(storedOn(app, "2027-03-16").toString(),
                storedOn(app, "2027-03-16").contains("Delta Medical exhibitor 4 11:00-11:30"));
    }

    @Test
    public void aSessionKeepsTheTimesOfItsSession() {
        RunningApp app = openAgenda();
        longPress(app, find(shownDay(app), "Opening Keynote"));
        choose(app, "Edit");
        assertTrue(app.visibleTexts().containsAll(List.of("Edit session", "9:00 AM", "10:00 AM")));

        // Even after the start time is clicked, Done stores the keynote's own 09:00-10:00.
        app.click("9:00 AM");
        app.click("Done");

        assertTrue(storedOn(app, "2027-03-16").contains("Opening Keynote session 1 09:00-10:00"));
    }
}
