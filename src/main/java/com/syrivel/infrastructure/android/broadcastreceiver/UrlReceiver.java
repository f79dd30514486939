/*
 * Handles VIEW intents carrying a URL. It first tries to open the URL directly through
 * UrlConverter. It records a statistic when the intent came from a push notification. If the URL
 * was not handled, it rebroadcasts the URL as a smart-action navigation intent.
 */
package com.syrivel.infrastructure.android.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.syrivel.android.core.logger.Logger;
import com.syrivel.atouch.infrastructure.android.statistic.StatisticsFacade;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.android.service.data.EventStatType;
import com.syrivel.infrastructure.android.utils.UrlConverter;

@Deprecated
public class UrlReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        boolean triggered = false;
        Uri data = intent.getData();
        // Any Throwable from the direct open is logged and swallowed, leaving triggered false so
        // the fallback broadcast below still runs.
        try {
            if ("android.intent.action.VIEW".equals(intent.getAction())) {
                triggered = UrlConverter.openByUrlIfInitialized(context, data);
            }
        } catch (Throwable thr) {
            Logger.getLogger().w(UrlReceiver.class, "Unable to process the intent:", thr);
        }
        
        // The statistic is sent whether or not the URL was opened.
        sendStatIfNeeded(context, intent);

        // Non-VIEW actions also leave triggered false, so they reach this fallback too; an intent
        // without data produces nothing.
        if (!triggered && data != null) {
            Intent smartActionIntent = NavigationIntentFactory.newSmartActionIntent(data);
            context.sendBroadcast(smartActionIntent);
        }
    }

    private void sendStatIfNeeded(Context context, Intent intent) {
        // The value of the "pushNotification" extra becomes the statistic's message, with
        // "NotificationBar" as its source label.
        boolean isPushedNotificationAction = intent.hasExtra("pushNotification");
        if (isPushedNotificationAction) {
            String message = intent.getStringExtra("pushNotification");
            StatisticsFacade.sendStat(context, EventStatType.PUSH_NOTIFICATION_CLICKED,
                    "NotificationBar", message);
        }
    }

}
