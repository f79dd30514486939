/*
 * Wraps a push-notification listener so that each displayed or opened notification is recorded as
 * a statistic before the wrapped listener handles it. Both recording paths go through one private
 * helper. It builds a statistic with a fixed source, the given action and the notification's
 * message, then sends it. Registration events are passed straight on with no statistic.
 */
package com.syrivel.android.statistics.infrastructure.decorator.pushnotification;

import android.content.Context;

import com.syrivel.android.statistics.infrastructure.builder.StatisticBuilder;
import com.syrivel.atouch.infrastructure.android.notification.PushNotificationEventListener;
import com.syrivel.atouch.infrastructure.android.notification.PushNotificationIntentDecorator;

public class StatisticPushNotificationEventDecorated implements PushNotificationEventListener {

    public static final String PUSH_NOTIFICATION_STAT_FROM = "PushNotification";
    public static final String PUSH_NOTIFICATION_DISPLAYED_STAT_ACTION = "pushNotificationDisplayed";
    public static final String PUSH_NOTIFICATION_CLICKED_STAT_ACTION = "pushNotificationClicked";

    /**
     * Receives every event after any statistic for it has been sent; the shown code assigns it
     * only in the constructor.
     */
    private PushNotificationEventListener decoratedObject;

    public StatisticPushNotificationEventDecorated(PushNotificationEventListener objectToDecorate){
        decoratedObject = objectToDecorate;
    }

    @Override
    public void onPushNotificationReceived(Context context, PushNotificationIntentDecorator intent) {
        sendPushNotificationStatistic(context, intent, PUSH_NOTIFICATION_DISPLAYED_STAT_ACTION);
        decoratedObject.onPushNotificationReceived(context, intent);
    }

    @Override
    public void onRegistrationCompleted(Context context, PushNotificationIntentDecorator intent) {
        // Registration is not counted; the event passes straight through.
        decoratedObject.onRegistrationCompleted(context, intent);
    }

    @Override
    public void onNotificationOpened(Context context, PushNotificationIntentDecorator intent) {
        sendPushNotificationStatistic(context, intent, PUSH_NOTIFICATION_CLICKED_STAT_ACTION);
        decoratedObject.onNotificationOpened(context, intent);
    }

    /**
     * The statistic is sent before the wrapped call, so an exception thrown while building or
     * sending it keeps the event from reaching the wrapped listener.
     */
    private void sendPushNotificationStatistic(Context context, PushNotificationIntentDecorator intent, String action) {
        new StatisticBuilder(context)
                .setAction( action )
                .from(PUSH_NOTIFICATION_STAT_FROM)
                .withParameter( intent.getMessage() )
                .build()
                .send();
    }
}
