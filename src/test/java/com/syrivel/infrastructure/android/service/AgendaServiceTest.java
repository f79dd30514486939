/*
 * Tests the agenda reminder: how adding, syncing or deleting appointments and firing the alarm
 * move the next alarm and post the notification. Results are read from the shadow AlarmManager and
 * NotificationManager. Setup switches the default zone to UTC, launches the app, logs in and
 * rounds now down to a whole minute, so expected trigger times are exact sums of minutes.
 * appointment builds 30-minute appointments a given number of minutes after now. The traced times
 * show a default lead of 10 minutes: an appointment at +120 is reminded at +110.
 */
package com.syrivel.infrastructure.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.syrivel.android.core.settings.SherpaPreferences;
import com.syrivel.domain.entity.userdata.Appointment;
import com.syrivel.infrastructure.android.activity.agenda.AgendaActivity;
import com.syrivel.infrastructure.android.dataprovider.AgendaDataProvider;
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider;
import com.syrivel.infrastructure.android.intent.AgendaIntentFactory;
import com.syrivel.testing.RunningApp;
import com.syrivel.testing.UserActions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Date;
import java.util.TimeZone;

/**
 * The agenda reminder. SQLite compares the appointments with the real time of the machine, so the
 * appointments here are set relative to now; the device runs in the show's time zone (UTC + 0).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AgendaServiceTest {

    private static final long MINUTE = 60_000L;

    /**
     * Captured when the test object is built, before startLoggedIn changes the default zone, so
     * restoreZone puts back the machine's own zone.
     */
    private final TimeZone deviceZone = TimeZone.getDefault();

    private RunningApp app;

    private long now;

    @Before
    public void startLoggedIn() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        app = new RunningApp().launch();
        UserActions.logIn(app.application());
        // Rounds down to the minute; for instance 1_000_059_999 ms / 60_000 = 16_667, and 16_667 ×
        // 60_000 = 1_000_020_000.
        now = System.currentTimeMillis() / MINUTE * MINUTE;
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(deviceZone);
    }

    private Appointment appointment(String subject, long minutesFromNow) {
        return new Appointment(2, subject, "", "A12", new Date(now + minutesFromNow * MINUTE),
                new Date(now + (minutesFromNow + 30) * MINUTE), Appointment.AgendaAppointmentType.EXHIBITOR);
    }

    private ShadowAlarmManager.ScheduledAlarm reminder() {
        // Only the next scheduled alarm is seen; it is null when no alarm is set, a case that
        // reminderWithin handles.
        return shadowOf((AlarmManager) app.application().getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
    }

    private Notification lastNotification() {
        NotificationManager notifications = (NotificationManager) app.application().getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification posted with id 0.
        return shadowOf(notifications).getNotification(0);
    }

    @Test
    public void theReminderFiresBeforeTheNextAppointmentAndItsTapOpensTheAgenda() throws Exception {
        AgendaDataProvider.addAppointement(app.application(), appointment("Meet Blue Harbor Foods", 120));
        assertEquals(now + 110 * MINUTE, reminder().triggerAtTime);

        // Sends the alarm's PendingIntent as the alarm manager would when it fires.
        reminder().operation.send();
        app.settle(2_000);

        Notification notification = lastNotification();
        assertEquals("Coming up: Meet Blue Harbor Foods", notification.extras.getString(Notification.EXTRA_TITLE));
        notification.contentIntent.send();
        app.settle(10_000);
        assertEquals(AgendaActivity.class, app.current().getClass());
    }

    @Test
    public void theReceiverArmsTheReminderAgainForTheAppointmentNowNext() throws Exception {
        AgendaDataProvider.addAppointement(app.application(), appointment("Meet Blue Harbor Foods", 120));
        // an appointment synced in meanwhile, stored without touching the reminder
        UserDataProvider.insert(app.application(), appointment("Call Delta Medical", 60));

        reminder().operation.send();
        app.settle(2_000);

        // Firing re-arms for the nearest appointment, now the one at +60, giving a trigger at 60 −
        // 10 = 50.
        assertEquals(now + 50 * MINUTE, reminder().triggerAtTime);
    }

    @Test
    public void deletingTheNextAppointmentMovesTheReminderToTheFollowingOne() {
        AgendaDataProvider.addAppointement(app.application(), appointment("Meet Blue Harbor Foods", 120));
        AgendaDataProvider.addAppointement(app.application(), appointment("Meet Delta Medical", 180));
        String next = AgendaDataProvider.getNextAppointment(app.application()).getId();

        // as a tap on the appointment in the agenda asks
        app.broadcast(AgendaIntentFactory.buildViewAppointmentIntent(app.current(), next));
        app.click("Remove");

        assertEquals(now + 170 * MINUTE, reminder().triggerAtTime);
    }

    @Test
    public void theNextAppointmentIsTheFirstOneStartingAfterTheReminderOffset() {
        // Five minutes ahead is inside the 10-minute lead, so this appointment is passed over. The
        // two appointments at +120 both count as next, giving a count of 2.
        AgendaDataProvider.addAppointement(app.application(), appointment("Too soon to remind", 5));
        AgendaDataProvider.addAppointement(app.application(), appointment("Meet Blue Harbor Foods", 120));
        AgendaDataProvider.addAppointement(app.application(), appointment("Meet Delta Medical", 120));
        AgendaDataProvider.addAppointement(app.application(), appointment("Meet Acme Robotics", 240));

        assertEquals(now + 110 * MINUTE, reminder().triggerAtTime);
        assertEquals(2, (int) AgendaDataProvider.getNextAppointementCount(app.application()));
        assertTrue(AgendaDataProvider.getNextAppointment(app.application()).getSubject().startsWith("Meet "));

        // With a lead of 180 minutes, the appointments at +5 and +120 are too close; the one at
        // +240 becomes next, reminded at 240 − 180 = 60.
        SherpaPreferences.open(app.application()).storeAgendaReminderTime(180);
        AgendaService.updateAgendaReminder(app.application());
        assertEquals(now + 60 * MINUTE, reminder().triggerAtTime);
        assertEquals("Meet Acme Robotics", AgendaDataProvider.getNextAppointment(app.application()).getSubject());
    }

    @Test
    public void twoAppointmentsAtOnceAreRemindedTogether() throws Exception {
        AgendaDataProvider.addAppointement(app.application(), appointment("Meet Blue Harbor Foods", 120));
        AgendaDataProvider.addAppointement(app.application(), appointment("Meet Delta Medical", 120));

        reminder().operation.send();
        app.settle(2_000);

        // Two appointments at the same start share one notification, whose title ends with " and 1
        // more".
        assertTrue(lastNotification().extras.getString(Notification.EXTRA_TITLE).endsWith(" and 1 more"));
    }

    @Test
    public void noReminderIsArmedWhenRemindersAreOffOrNothingIsAhead() {
        AgendaService.updateAgendaReminder(app.application());
        // The sample show's own appointments set no reminder within the next 24 × 60 = 1440
        // minutes.
        assertNull("the sample show's appointments are past or far", reminderWithin(24 * 60));

        SherpaPreferences.open(app.application()).storeAgendaReminderEnabled(false);
        AgendaDataProvider.addAppointement(app.application(), appointment("Meet Blue Harbor Foods", 120));

        assertNull(reminderWithin(24 * 60));
    }

    private ShadowAlarmManager.ScheduledAlarm reminderWithin(long minutes) {
        ShadowAlarmManager.ScheduledAlarm alarm = reminder();
        // An alarm counts only if it fires before now plus the given minutes; later alarms and a
        // missing alarm both give null.
        return alarm != null && alarm.triggerAtTime < now + minutes * MINUTE ? alarm : null;
    }
}
