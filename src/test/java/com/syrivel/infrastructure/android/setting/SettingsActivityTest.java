/*
 * Drives the settings screen as a user would, under Robolectric. Each test launches the app and
 * opens settings from the home grid. It then checks what the taps changed: stored preferences, the
 * next alarm the AlarmManager holds, started services and shown texts. The reminder test logs in
 * and adds an appointment before it reads any alarm. It forces the default time zone, and the zone
 * captured per test instance is put back after every test.
 */
package com.syrivel.infrastructure.android.setting;

import static com.syrivel.testing.UserActions.choose;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceActivity;

import com.syrivel.android.R;
import com.syrivel.android.core.settings.SherpaPreferences;
import com.syrivel.atouch.infrastructure.android.service.UserDataService;
import com.syrivel.domain.entity.userdata.Appointment;
import com.syrivel.infrastructure.android.dataprovider.AgendaDataProvider;
import com.syrivel.testing.RunningApp;
import com.syrivel.testing.UserActions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsActivityTest {

    /**
     * Milliseconds in a minute; used both to round the clock to whole minutes and to express
     * reminder offsets.
     */
    private static final long MINUTE = 60_000L;

    /**
     * Captured when JUnit creates the test instance, before the test body can change the default
     * zone.
     */
    private final TimeZone deviceZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        // Without this, the UTC default set by the reminder test would carry over to later tests
        // in the same JVM.
        TimeZone.setDefault(deviceZone);
    }

    /** Starts the app and taps the home grid's settings icon. */
    private static RunningApp openSettings() {
        return new RunningApp().launch().click("Settings");
    }

    /**
     * peekNextScheduledAlarm returns the earliest scheduled alarm without removing it, or null
     * when none is set; the test relies on null after reminders are turned off.
     */
    private static ShadowAlarmManager.ScheduledAlarm reminder(RunningApp app) {
        return shadowOf((AlarmManager) app.application().getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
    }

    @Test
    public void theRemindersAreTurnedOffAndOnAndTheirOffsetSet() {
        // the device runs in the show's time zone; the appointment is two hours from now
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        RunningApp app = openSettings();
        UserActions.logIn(app.application());
        // Rounds now down to a whole minute, then adds two hours: 10:07:42 becomes 10:07:00, then
        // 12:07:00. Whole minutes keep "begin minus offset" exactly equal to the alarm's trigger
        // time.
        long begin = System.currentTimeMillis() / MINUTE * MINUTE + 120 * MINUTE;
        AgendaDataProvider.addAppointement(app.application(), new Appointment(2, "Meet Blue Harbor Foods", "", "A12",
                new Date(begin), new Date(begin + 30 * MINUTE), Appointment.AgendaAppointmentType.EXHIBITOR));
        SherpaPreferences preferences = SherpaPreferences.open(app.application());
        assertEquals(SettingsActivity.class, app.current().getClass());
        // The default offset is ten minutes: with begin at 12:07 the alarm is due at 11:57.
        assertEquals(begin - 10 * MINUTE, reminder(app).triggerAtTime);

        // The first tap turns reminders off: the preference flips, the pending alarm is cancelled
        // and the dependent sound option greys out.
        app.click("Remind me of appointments");
        assertFalse(preferences.isAgendaReminderEnabled());
        assertNull(reminder(app));
        assertFalse(((PreferenceActivity) app.current()).findPreference("notification_agenda_sound").isEnabled());

        // The second tap turns reminders back on, so the offset chosen next applies to a live
        // alarm.
        app.click("Remind me of appointments");
        app.click("Remind me before");
        choose(app, "30 minutes");
        assertEquals(30, (int) preferences.getAgendaReminderTime());
        // The alarm is rescheduled to the new offset: 12:07 minus 30 minutes is 11:37.
        assertEquals(begin - 30 * MINUTE, reminder(app).triggerAtTime);

        // Sound and vibration start on, so one tap each turns them off.
        app.click("Sound");
        app.click("Vibration");
        assertFalse(preferences.isAgendaReminderSoundActivated());
        assertFalse(preferences.isAgendaReminderVibrationActivated());
    }

    @Test
    public void theOffsetsRunFromOneMinuteToOneDay() {
        RunningApp app = openSettings();

        app.click("Remind me before");

        // Reads the titles of the open choice dialog; the test checks the count and both ends of
        // the range.
        List<String> offsets = UserActions.menuTitles();
        assertEquals(13, offsets.size());
        assertEquals(List.of("1 minute", "5 minutes"), offsets.subList(0, 2));
        assertEquals(List.of("1 hour", "2 hours", "3 hours", "12 hours", "24 hours"), offsets.subList(8, 13));
    }

    @Test
    public void aManualSyncAsksForALoginFirst() {
        RunningApp app = openSettings();
        // Empties the queue of services started during launch, so the null check below sees only
        // what the tap starts; the empty loop body is intended.
        while (shadowOf(app.application()).getNextStartedService() != null) {
            // only the services started from now on count
        }

        app.click("Synchronize now");
        // Without a login the tap only shows a toast and starts no service.
        assertEquals(app.application().getString(R.string.login_required), app.lastToast());
        assertNull(shadowOf(app.application()).getNextStartedService());

        UserActions.logIn(app.application());
        app.click("Synchronize now");
        // Once logged in, the same tap starts UserDataService with the full sync action.
        Intent sync = shadowOf(app.application()).getNextStartedService();
        assertNotNull(sync);
        assertEquals(UserDataService.class.getName(), sync.getComponent().getClassName());
        assertEquals("com.syrivel.intent.action.ACTION_FULL_SYNC", sync.getAction());
    }

    @Test
    public void theAboutLineGivesTheVersionAndTheContentRevision() {
        RunningApp app = new RunningApp().launch();
        // as an applied content update stores it
        SherpaPreferences.open(app.application()).storeLastLocaleRevision("en_US", "7");
        // The revision is stored before settings opens, so the screen finds it when it builds the
        // about line.
        app.click("Settings");

        CharSequence about = ((PreferenceActivity) app.current()).findPreference("version").getTitle();

        // The title joins the app version with the revision stored under "en_US".
        assertEquals("Version 1.0, content revision 7", String.valueOf(about));
    }
}
