/*
 * Wraps a BeaconNotificationListener so that a displayed or opened beacon notification first sends
 * a statistic and then passes the same call on to the wrapped listener. Both callbacks go through
 * sendBeaconNotificationStatistic and differ only in the action name. The source is always
 * "BeaconNotification" and the notification id is the single parameter.
 */
package com.syrivel.android.statistics.infrastructure.decorator.beacon;

import android.content.Context;

import com.syrivel.android.statistics.infrastructure.builder.StatisticBuilder;
import com.syrivel.atouch.infrastructure.android.beacon.BeaconNotification;
import com.syrivel.atouch.infrastructure.android.beacon.BeaconNotificationListener;

/**
 * This class send statistics when onNotificationReadyToBeDisplayed and onNotificationOpened events are received
 *
 * @see com.syrivel.atouch.infrastructure.android.beacon.BeaconNotificationListener
 */
public class StatisticBeaconNotificationEventDecorated implements BeaconNotificationListener {
    public static final String NOTIFICATION_DISPLAYED_STAT_ACTION = "beaconNotificationDisplayed";
    public static final String NOTIFICATION_CLICKED_STAT_ACTION = "beaconNotificationClicked";
    public static final String BEACON_NOTIFICATION_STAT_FROM = "BeaconNotification";

    private BeaconNotificationListener decoratedObject;

    /**
     * StatisticBeaconNotificationEventDecorated's constructor
     *
     * @param objectToDecorate An instance of BeaconNotificationListener which is decorated
     */
    public StatisticBeaconNotificationEventDecorated(BeaconNotificationListener objectToDecorate) {
        decoratedObject = objectToDecorate;
    }

    @Override
    public void onNotificationOpened(Context context, BeaconNotification beaconNotification) {
        sendBeaconNotificationStatistic(context, beaconNotification.getId(), NOTIFICATION_CLICKED_STAT_ACTION);

        decoratedObject.onNotificationOpened(context, beaconNotification);
    }

    @Override
    public void onNotificationReadyToBeDisplayed(Context context, BeaconNotification beaconNotification) {
        sendBeaconNotificationStatistic(context, beaconNotification.getId(), NOTIFICATION_DISPLAYED_STAT_ACTION);

        decoratedObject.onNotificationReadyToBeDisplayed(context, beaconNotification);
    }

    /**
     * Send the beacon notification statistic
     *
     * @param context  Android context
     * @param notificationId The ID of the notification
     * @param eventAction    The event's action
     */
    private void sendBeaconNotificationStatistic(Context context, int notificationId, String eventAction) {
        // A fresh StatisticBuilder is made on each call because withParameter appends to a list
        // that build never clears; a shared builder would carry earlier notification ids into
        // later statistics. For notification id 42 the statistic has action
        // "beaconNotificationDisplayed" or "beaconNotificationClicked", from "BeaconNotification"
        // and parameters ["42"].
        new StatisticBuilder(context)
                .setAction(eventAction)
                .from(BEACON_NOTIFICATION_STAT_FROM)
                .withParameter(String.valueOf(notificationId))
                .build()
                .send();
    }
}
