/*
 * Drives the agenda's add flows on a launched app. A long press on an hour row of the shown day
 * opens a menu, and the chosen entry leads to a form, sometimes through a picker screen first.
 * Done saves the appointment and returns to the agenda. Each test then checks the grid through the
 * AgendaActivityTest helpers, and checks the saved records through storedOn, which reads them back
 * from the data provider rather than from the screen. The other agenda test classes reuse storedOn
 * and sessionsListed. Every test starts with openAgenda, so all begin from the same freshly
 * launched, logged-in state.
 */
package com.syrivel.infrastructure.android.activity.agenda;

import static com.syrivel.infrastructure.android.activity.agenda.AgendaActivityTest.appointmentsShown;
import static com.syrivel.infrastructure.android.activity.agenda.AgendaActivityTest.hourRow;
import static com.syrivel.infrastructure.android.activity.agenda.AgendaActivityTest.longPress;
import static com.syrivel.infrastructure.android.activity.agenda.AgendaActivityTest.openAgenda;
import static com.syrivel.testing.UserActions.choose;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.syrivel.android.R;
import com.syrivel.android.gui.LocationSelectionActivity;
import com.syrivel.android.login.authentication.AuthenticationActivity;
import com.syrivel.atouch.infrastructure.android.preference.DataProviderFactory;
import com.syrivel.domain.entity.userdata.Appointment;
import com.syrivel.infrastructure.android.activity.SessionSelectionActivity;
import com.syrivel.infrastructure.android.dataprovider.AgendaDataProvider;
import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.testing.RunningApp;
import com.syrivel.testing.UserActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddToAgendaTest {

    /** The appointments stored for a day, as "subject type target begin-end". */
    public static List<String> storedOn(RunningApp app, String day) {
        // One line per appointment of the day, in the order the data provider returns them.
        List<String> stored = new ArrayList<>();
        // The day string must be "yyyy-MM-dd". Appending midnight makes a full timestamp, so
        // "2027-03-16" is parsed as "2027-03-16 00:00:00".
        for (Appointment a : AgendaDataProvider.getAppointmentsForDay(app.application(), SQLiteQueryUtils.parseDateTime(day + " 00:00:00"))) {
            // Characters 11 to 16 of "yyyy-MM-dd HH:mm:ss" are the hour and minute, so "2027-03-16
            // 10:00:00" gives "10:00". A missing end leaves nothing after the dash, and a missing
            // target prints as "null".
            stored.add(a.getSubject() + " " + a.getType().getCaption() + " " + a.getTargetID() + " "
                    + SQLiteQueryUtils.formatSQLDate(a.getBegin()).substring(11, 16) + "-"
                    + (a.getEnd() == null ? "" : SQLiteQueryUtils.formatSQLDate(a.getEnd()).substring(11, 16)));
        }
        return stored;
    }

    @Test
    public void anAppointmentAddedForAnExhibitorShowsInItsDay() {
        RunningApp app = openAgenda();
        // Row 10 is the 10 AM hour, so the form's times start at 10:00 and run for one hour.
        longPress(app, hourRow(app, 10));

        choose(app, "Add an exhibitor meeting");
        assertEquals(LocationSelectionActivity.class, app.current().getClass());
        // Picking the exhibitor on the location list is what leads on to the exhibitor meeting
        // form.
        app.click("Blue Harbor Foods");
        assertEquals(AddExhibitorToAgendaActivity.class, app.current().getClass());
        // The form is prefilled with the exhibitor's name, its booth, and the pressed hour through
        // the next one.
        assertTrue(app.visibleTexts().containsAll(List.of("Blue Harbor Foods", "A12", "10:00 AM", "11:00 AM")));
        app.click("Done");

        // The success toast text comes from the app's own string resources.
        assertEquals(app.application().getString(R.string.agenda_add_event_to_agenda_success), app.lastToast());
        assertEquals(AgendaActivity.class, app.current().getClass());
        // The new 10:00 meeting appears between the 9:00 keynote and the 11:00 meeting already
        // there.
        assertEquals(List.of("Opening Keynote", "Blue Harbor Foods", "Meet Blue Harbor Foods"), appointmentsShown(app));
        // The subject is the exhibitor's name, the type caption is "exhibitor" and the target is
        // 2, the exhibitor that was picked.
        assertTrue(storedOn(app, "2027-03-16").contains("Blue Harbor Foods exhibitor 2 10:00-11:00"));
    }

    @Test
    public void aSessionPickedOnItsDayBringsItsTimesAndWarnsWhenItIsPaid() {
        RunningApp app = openAgenda();
        longPress(app, hourRow(app, 10));

        choose(app, "Add a session");
        assertEquals(SessionSelectionActivity.class, app.current().getClass());
        // Only the sessions offered for the pressed day are listed, in the order the list shows
        // them.
        assertEquals(List.of("Hands-on Workshop: Sensors", "Opening Keynote", "Robotics in Logistics"), sessionsListed(app));
        app.click("Hands-on Workshop: Sensors");
        // The times come from the session, 2 PM to 4 PM, not from the pressed 10 AM row. The
        // paid-ticket warning shows for this session.
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(List.of("Hands-on Workshop: Sensors",
                "Room 2", "2:00 PM", "4:00 PM", "This session requires a paid ticket.")));
        app.click("Done");

        assertTrue(appointmentsShown(app).contains("Hands-on Workshop: Sensors"));
        // The stored times 14:00-16:00 are the session's own, and the target is the session's id
        // 3.
        assertTrue(storedOn(app, "2027-03-16").contains("Hands-on Workshop: Sensors session 3 14:00-16:00"));
    }

    /**
     * Collects the session titles from every title view under the list container, in the order
     * UserActions.all returns them. The id check skips other text views such as rooms or times.
     */
    public static List<String> sessionsListed(RunningApp app) {
        List<String> names = new ArrayList<>();
        for (android.widget.TextView text : UserActions.all(app.current().findViewById(R.id.container), android.widget.TextView.class)) {
            if (text.getId() == R.id.titleTextView) {
                names.add(text.getText().toString());
            }
        }
        return names;
    }

    @Test
    public void aFreeSessionShowsNoWarning() {
        RunningApp app = openAgenda();
        longPress(app, hourRow(app, 10));
        choose(app, "Add a session");

        app.click("Robotics in Logistics");

        assertFalse(app.visibleTexts().contains("This session requires a paid ticket."));
        // This free session brings its own times, 10:30 AM to 11:30 AM.
        assertTrue(app.visibleTexts().containsAll(List.of("10:30 AM", "11:30 AM")));
    }

    @Test
    public void anotherAppointmentIsTypedIn() {
        RunningApp app = openAgenda();
        longPress(app, hourRow(app, 16));
        choose(app, "Add an appointment");

        // Done with an empty description keeps the form open instead of saving.
        app.click("Done");
        assertEquals("an empty description is refused", AddOtherToAgendaActivity.class, app.current().getClass());
        ((EditText) app.current().findViewById(R.id.editTextDescription)).setText("Call the office");
        app.click("Done");

        assertEquals(AgendaActivity.class, app.current().getClass());
        // An "other" appointment has no target, so it prints as "null". It keeps the 16:00-17:00
        // slot of the pressed row.
        assertTrue(storedOn(app, "2027-03-16").contains("Call the office other null 16:00-17:00"));
    }

    @Test
    public void theDatesPickedAreHeldWithinTheAgendaDays() {
        RunningApp app = openAgenda();
        longPress(app, hourRow(app, 10));
        choose(app, "Add an appointment");

        // Android's date picker counts months from zero, so month 2 is March and month 1 is
        // February. The agenda days run from Mon Mar 15 to Thu Mar 18. So March 25 becomes Mar 18,
        // February 1 becomes Mar 15 and March 17 stays, each time with the times reset to 12:00 AM
        // - 1:00 AM.
        pickStartDate(app, 2027, 2, 25);
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(List.of("Thu, Mar 18", "12:00 AM", "1:00 AM")));
        pickStartDate(app, 2027, 1, 1);
        assertTrue(app.visibleTexts().containsAll(List.of("Mon, Mar 15", "12:00 AM", "1:00 AM")));
        pickStartDate(app, 2027, 2, 17);
        assertTrue(app.visibleTexts().containsAll(List.of("Wed, Mar 17", "12:00 AM", "1:00 AM")));
    }

    /**
     * Clicks the first text in the start date-time container, which must be the date, then sets
     * the given date on the newest dialog and confirms it.
     */
    private static void pickStartDate(RunningApp app, int year, int month, int day) {
        List<String> dates = new ArrayList<>();
        for (android.widget.TextView text : UserActions.all(app.current().findViewById(R.id.containerStartDateTimePicker), android.widget.TextView.class)) {
            dates.add(text.getText().toString());
        }
        app.click(dates.get(0));
        // The cast fails if the newest dialog is not a date picker, so the click above must have
        // opened one.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settling lets the form apply the confirmed date before the caller reads the screen.
        app.settle(1_000);
    }

    @Test
    public void withoutALoginTheFormAsksForOneAndClosesWhenNoneIsMade() {
        RunningApp app = openAgenda();
        // The login is cleared only after the agenda is open, so only the add action meets the
        // missing login.
        new DataProviderFactory().newLoginDataProvider(app.application()).reset();
        longPress(app, hourRow(app, 10));

        choose(app, "Add an exhibitor meeting");
        // Finishing the login screen stands for a user who leaves without logging in. It is
        // finished only when it actually came up on top.
        if (app.current() instanceof AuthenticationActivity) {
            app.current().finish();
            app.settle(2_000);
        }

        // The login screen was started, the location picker never was, and the agenda is back on
        // top.
        assertTrue(app.activities().stream().anyMatch(a -> a instanceof AuthenticationActivity));
        assertFalse(app.activities().stream().anyMatch(a -> a instanceof LocationSelectionActivity));
        assertEquals(AgendaActivity.class, app.current().getClass());
    }

    @Test
    public void aSessionGivenByTheSmartActionIsFilledIn() {
        RunningApp app = openAgenda();

        // The smart action names session 5. The broadcast opens the add-session form, filled with
        // that session's title, day and times.
        app.broadcast(NavigationIntentFactory.newSmartActionIntent("addAgendaSession/5", app.application()));

        assertEquals(AddSessionToAgendaActivity.class, app.current().getClass());
        assertTrue(app.visibleTexts().containsAll(List.of("Medical Devices Panel", "Wed, Mar 17", "11:00 AM", "12:00 PM")));
    }
}
