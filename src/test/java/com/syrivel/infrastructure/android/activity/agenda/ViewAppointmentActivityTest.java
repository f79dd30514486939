/*
 * Tests the view screen that a plain tap on an appointment in the agenda grid opens. It shows the
 * saved details and leads to the edit form and back. It removes the appointment, which the tests
 * check on the grid, in storage through storedOn, and in the services started. It also opens the
 * exhibitor or session the appointment targets. The screens these open are captured as intents
 * through startedActivity, before the app settles on them.
 */
package com.syrivel.infrastructure.android.activity.agenda;

import static com.syrivel.infrastructure.android.activity.agenda.AddToAgendaTest.storedOn;
import static com.syrivel.infrastructure.android.activity.agenda.AgendaActivityTest.appointmentsShown;
import static com.syrivel.infrastructure.android.activity.agenda.AgendaActivityTest.openAgenda;
import static com.syrivel.infrastructure.android.activity.agenda.AgendaActivityTest.startedActivity;
import static com.syrivel.testing.UserActions.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.syrivel.android.R;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.testing.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewAppointmentActivityTest {

    @Test
    public void anAppointmentIsShownEditedAndDeleted() {
        RunningApp app = openAgenda();

        // A plain tap, unlike a long press, opens the view screen rather than a menu.
        app.click("Meet Blue Harbor Foods");
        assertEquals(ViewAppointmentActivity.class, app.current().getClass());
        // The date line joins the day with the start and end times of the saved appointment.
        assertTrue(app.visibleTexts().containsAll(List.of("Meet Blue Harbor Foods",
                "Tuesday, March 16, 11:00 AM - 11:30 AM", "A12", "Bring samples.")));
        app.click("Edit appointment");
        assertEquals(EditAppointmentActivity.class, app.current().getClass());
        ((EditText) app.current().findViewById(R.id.editTextLocation)).setText("Hall 1, A12");
        app.click("Done");
        // Done on the edit form returns to the view screen, which now shows the new location.
        assertEquals(ViewAppointmentActivity.class, app.current().getClass());
        assertTrue(app.visibleTexts().contains("Hall 1, A12"));

        app.click("Remove");

        assertEquals(AgendaActivity.class, app.current().getClass());
        assertEquals(List.of("Opening Keynote"), appointmentsShown(app));
        // Only the keynote is left in storage for that day.
        assertEquals(List.of("Opening Keynote session 1 09:00-10:00"), storedOn(app, "2027-03-16"));
        // Removing also starts a service whose extras name the "removeAppointment" action with
        // parameter "2".
        assertTrue(shadowOf(app.application()).getAllStartedServices().stream().anyMatch(service ->
                "removeAppointment".equals(service.getStringExtra("stat_action"))
                        && "2".equals(service.getStringExtra("stat_action_parameter_2"))));
    }

    @Test
    public void anAppointmentOpensItsExhibitorOrItsSession() {
        RunningApp app = openAgenda();
        app.click("Meet Blue Harbor Foods");

        tap(app, "View exhibitor");
        // The intent is read before the app settles on the exhibitor page.
        Intent exhibitor = startedActivity();
        app.settle(2_000);
        // Screens are finished one at a time until the agenda is back on top, however many the
        // exhibitor page stacked.
        while (!(app.current() instanceof AgendaActivity)) {
            app.current().finish();
            app.settle(2_000);
        }
        app.click("Opening Keynote");
        tap(app, "View session");
        Intent session = startedActivity();

        assertEquals("exhibitordetail", exhibitor.getStringExtra(NavigationIntentFactory.PAGE_KEY));
        assertEquals("2", exhibitor.getStringExtra("targetParameterValue"));
        assertEquals("sessiondetail", session.getStringExtra(NavigationIntentFactory.PAGE_KEY));
        // Session 1 is the keynote's target, as its stored record "session 1" shows.
        assertEquals("1", session.getStringExtra("targetParameterValue"));
    }

    @Test
    public void anAppointmentWithoutTargetOffersNone() {
        RunningApp app = openAgenda();
        AgendaActivityTest.showDay(app, 2);

        app.click("Lunch with the team");

        assertTrue(app.visibleTexts().contains("Lunch with the team"));
        // With no target, neither viewing button is shown.
        assertFalse(app.visibleTexts().contains("View exhibitor"));
        assertFalse(app.visibleTexts().contains("View session"));
    }
}
