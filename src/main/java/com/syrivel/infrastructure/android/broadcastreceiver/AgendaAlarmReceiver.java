/*
 * Shows a status-bar reminder when an agenda alarm broadcast arrives, and only if the intent
 * carries every expected extra and its scheme extra equals this app's scheme name. onReceive reads
 * the subject, date and appointment count from the extras, then builds the caption, the tap action
 * and the notification through the private helpers. It posts the notification under one fixed id
 * and finally calls AgendaService.updateAgendaReminder.
 */
package com.syrivel.infrastructure.android.broadcastreceiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syrivel.android.R;
import com.syrivel.android.core.settings.SherpaPreferences;
import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.android.service.AgendaService;

import java.util.Date;

import org.apache.commons.lang.time.DateUtils;

public class AgendaAlarmReceiver extends BroadcastReceiver {

    public static final String APPOINTMENT_SHERPA_KEY_INTENT_KEY = "com.syrivel.infrastructure.android.broadcastreceiver.id";
    public static final String APPOINTMENT_SUBJECT_INTENT_KEY = "com.syrivel.infrastructure.android.broadcastreceiver.subject";
    public static final String APPOINTMENT_DATE_INTENT_KEY = "com.syrivel.infrastructure.android.broadcastreceiver.date";
    public static final String CURRENT_SCHEME_INTENT_KEY = "com.syrivel.infrastructure.android.broadcastreceiver.scheme_id";
    public static final String APPOINTMENT_APPOINTMENT_COUNT = "com.syrivel.infrastructure.android.broadcastreceiver.appointmentCount";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intentContainAllParameters(context, intent)) {
            String title = intent.getExtras().getString(APPOINTMENT_SUBJECT_INTENT_KEY);
            // The date travels as a string extra and is turned back into a Date with the same
            // parser the SQLite layer uses.
            Date date = SQLiteQueryUtils.parseDateTime(intent.getExtras().getString(APPOINTMENT_DATE_INTENT_KEY));
            String sherpaUid = intent.getExtras().getString(APPOINTMENT_SHERPA_KEY_INTENT_KEY);
            Integer appointmentCount = intent.getExtras().getInt(APPOINTMENT_APPOINTMENT_COUNT);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            String notificationCaption = createNotificationCaption(context, title, appointmentCount);

            PendingIntent contentIntent = createPendingIntent(context);

            Notification notification = createNotification(context, notificationCaption);


            String notificationContent = createNotificationContentText(context, date);
            notification.setLatestEventInfo(context, notificationCaption, notificationContent, contentIntent);

            // Id 0 is fixed, so each new reminder replaces the one already shown instead of
            // stacking.
            notificationManager.notify(0, notification);

            AgendaService.updateAgendaReminder(context);
        }
    }

    /**
     * A reminder for today shows only the hour and minute; for any other calendar day it shows the
     * long weekday, month and hour. Commons-lang isSameDay compares the calendar day, not a
     * 24-hour window.
     */
    private String createNotificationContentText(Context context, Date date) {
        String textFormat;
        if (DateUtils.isSameDay(date, new Date())) {
            textFormat = com.syrivel.android.core.utils.DateUtils.formatHourMinute(context, date);
        } else {
            textFormat = com.syrivel.android.core.utils.DateUtils.formatLongWeekdayLongMonthAndHour(context, date);
        }
        return textFormat;
    }

    private PendingIntent createPendingIntent(Context context) {
        // The action string has the form "openPage/<agenda page id>", handed to the navigation
        // factory so a tap opens the agenda page.
        String actionIntentString = String.format("openPage/%s", context.getString(R.string.agenda_page_id));

        final Intent openActionIntent = NavigationIntentFactory.newSmartActionIntent(actionIntentString, context);

        // Request code 0 with FLAG_UPDATE_CURRENT means every reminder reuses one PendingIntent,
        // whose extras are replaced by the newest ones.
        return PendingIntent.getBroadcast(context, 0, openActionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private Notification createNotification(Context context, String notificationCaption) {
        Notification notification = new Notification(R.drawable.icon, notificationCaption,
                System.currentTimeMillis());

        // Auto-cancel clears the notification from the bar once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        SherpaPreferences preferences = SherpaPreferences.open(context);
        // Vibration and sound are OR-ed into defaults independently, so either, both or neither
        // can apply, following the user's preferences.
        if (preferences.isAgendaReminderVibrationActivated())
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        if (preferences.isAgendaReminderSoundActivated())
            notification.defaults |= Notification.DEFAULT_SOUND;

        return notification;
    }

    /**
     * The count includes the appointment named in the title. For example, a count of 3 selects the
     * "many" caption and formats it with the title and 2 other appointments. The Integer is
     * unboxed for the comparison with 1.
     */
    private String createNotificationCaption(Context context, String title, Integer appointmentCount) {
        String notificationCaption ;
        if (appointmentCount == 1) {
            notificationCaption = String.format(context.getString(R.string.agenda_reminder_caption), title);
        } else {
            notificationCaption = String.format(context.getString(R.string.agenda_reminder_caption_many_appointment), title, appointmentCount - 1);
        }
        return notificationCaption;
    }

    private boolean intentContainAllParameters(Context context, Intent intent) {
        // The key checks come before the scheme comparison, so getString on the scheme key runs
        // only when that key is present. The scheme check drops alarms whose scheme extra differs
        // from this app's scheme_name string.
        return intent.getExtras().containsKey(CURRENT_SCHEME_INTENT_KEY)
                && intent.getExtras().containsKey(APPOINTMENT_SHERPA_KEY_INTENT_KEY)
                && intent.getExtras().containsKey(APPOINTMENT_DATE_INTENT_KEY)
                && intent.getExtras().containsKey(APPOINTMENT_SUBJECT_INTENT_KEY)
                && intent.getExtras().containsKey(APPOINTMENT_APPOINTMENT_COUNT)
                && intent.getExtras().getString(CURRENT_SCHEME_INTENT_KEY).equals(context.getString(R.string.scheme_name));
    }
}
