/*
 * Checks how the agenda grid lays out one day's appointments, by their pixel boxes. Each test logs
 * in and adds appointments through AgendaDataProvider. It then broadcasts a navigation intent to
 * the agenda page and measures boxes inside the shown day's main frame. The day already holds
 * sample appointments, the Opening Keynote and a meeting, which the added ones are compared
 * against.
 */
package com.syrivel.infrastructure.android.view.agenda;

import static com.syrivel.infrastructure.android.activity.agenda.AgendaActivityTest.appointmentsShown;
import static com.syrivel.infrastructure.android.activity.agenda.AgendaActivityTest.shownDay;
import static com.syrivel.testing.UserActions.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.syrivel.domain.entity.userdata.Appointment;
import com.syrivel.infrastructure.android.dataprovider.AgendaDataProvider;
import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.testing.RunningApp;
import com.syrivel.testing.UserActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** How the agenda lays the appointments of a day out: overlapping ones side by side. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AgendaGridViewRendererTest {

    private static Appointment appointment(String subject, String begin, String end) {
        // No id is given; both times fall on the day the agenda first shows, and a null end stays
        // a null end date.
        return new Appointment(null, subject, "", "", SQLiteQueryUtils.parseDateTime("2027-03-16 " + begin),
                end == null ? null : SQLiteQueryUtils.parseDateTime("2027-03-16 " + end), Appointment.AgendaAppointmentType.OTHER);
    }

    /** The agenda of the show's first day, with the sample appointments and these. */
    private static RunningApp agendaWith(Appointment... appointments) {
        RunningApp app = new RunningApp().launch();
        UserActions.logIn(app.application());
        for (Appointment appointment : appointments) {
            AgendaDataProvider.addAppointement(app.application(), appointment);
        }
        // Setting the package makes the broadcast reach only this app; the page key selects the
        // agenda.
        return app.broadcast(new Intent(NavigationIntentFactory.GO_TO).setPackage(app.application().getPackageName())
                .putExtra(NavigationIntentFactory.PAGE_KEY, "agenda"));
    }

    /** Left and width of the shown appointment, in the grid's frame. */
    private static int[] box(RunningApp app, String subject) {
        // The title sits somewhere inside the appointment's box, so the loop climbs to the
        // ancestor that is a direct child of the main frame.
        View title = find(shownDay(app), subject);
        View box = (View) title.getParent();
        while (box.getParent() != shownDay(app).getMainFrame()) {
            box = (View) box.getParent();
        }
        // Index 0 is left, 1 width, 2 top and 3 height.
        return new int[] {box.getLeft(), box.getWidth(), box.getTop(), box.getHeight()};
    }

    @Test
    public void overlappingAppointmentsShareTheHourInColumns() {
        RunningApp app = agendaWith(appointment("Coffee with Acme", "09:30:00", "10:30:00"),
                appointment("Call the office", "10:15:00", "10:45:00"));
        int[] keynote = box(app, "Opening Keynote");
        int[] coffee = box(app, "Coffee with Acme");
        int[] call = box(app, "Call the office");
        int[] meeting = box(app, "Meet Blue Harbor Foods");

        // Coffee overlaps the keynote, so both get one column of equal width, and coffee lies to
        // the keynote's right.
        assertEquals(keynote[1], coffee[1]);
        assertTrue(coffee[0] >= keynote[0] + keynote[1]);
        // The call overlaps coffee but not the keynote, so it reuses the keynote's column rather
        // than opening a third.
        assertEquals("the call starts after the keynote: it takes the keynote's column", keynote[0], call[0]);
        // The sample meeting overlaps nothing, so it spans more than two columns from the left
        // edge.
        assertTrue(meeting[1] > 2 * keynote[1]);
        assertEquals(keynote[0], meeting[0]);
    }

    @Test
    public void anAppointmentWithoutEndTakesTheShortestSlot() {
        RunningApp app = agendaWith(appointment("Callback request", "09:00:00", null));

        // Appointments are listed in order of their begin time.
        assertEquals(List.of("Opening Keynote", "Callback request", "Meet Blue Harbor Foods"), appointmentsShown(app));
        int[] keynote = box(app, "Opening Keynote");
        int[] callback = box(app, "Callback request");
        // The callback starts in the same row as the keynote.
        assertEquals(keynote[2], callback[2]);
        // With no end, the box is half the keynote's height, within 2 pixels.
        assertEquals("half an hour, the shortest slot", keynote[3] / 2, callback[3], 2);
    }

    @Test
    public void anAppointmentWithRoomForItsNotesShowsThem() {
        RunningApp app = agendaWith(new Appointment(null, "Product demo", "Bring the prototype.", "",
                SQLiteQueryUtils.parseDateTime("2027-03-16 14:00:00"), SQLiteQueryUtils.parseDateTime("2027-03-16 16:00:00"),
                Appointment.AgendaAppointmentType.OTHER));

        // A two-hour box is tall enough to show its notes.
        assertTrue(app.visibleTexts().contains("Bring the prototype."));
    }
}
