package com.syrivel.android.statistics.infrastructure;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.syrivel.android.statistics.R;
import com.syrivel.android.statistics.domain.sender.DelayedPushRequestSender;
import com.syrivel.android.statistics.infrastructure.service.StatisticsService;

import java.util.Calendar;

/**
 * Android implementation of DelayedPushRequestSender where
 * when sendDelayedRequest is to be called, the method will be called later by Android. It will throw
 * an intent for a class that will send the request later.
 */
public class StatisticsServiceDelayedPushRequestNotifier implements DelayedPushRequestSender {

    private Context context;

    public StatisticsServiceDelayedPushRequestNotifier(Context context) {
        this.context = context;
    }

    @Override
    /**
     * Send a signal so a delayed request for pushing statistics will occur later.
     */
    public void sendDelayedPushRequest() {
        Resources ressources = context.getResources();
        // The delay comes from resources in milliseconds and is added to the current wall-clock
        // time.
        int millisecondBeforeSend = ressources.getInteger(R.integer.time_between_push_statistics_in_ms);
        Intent intent = new Intent(context, StatisticsService.class);
        intent.putExtra("pushIT", true);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, so a new call
        // replaces the earlier alarm.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake the device; the alarm fires once the device is awake.
        alarmManager.set(
                AlarmManager.RTC,
                Calendar.getInstance().getTimeInMillis() + millisecondBeforeSend,
                pendingIntent);
    }
}
