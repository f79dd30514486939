/*
 * Adds statistics to push-notification handling: decorate wraps whatever listener it receives in a
 * StatisticPushNotificationEventDecorated, which records a statistic and then passes each event on
 * to that listener.
 */
package com.syrivel.android.statistics.infrastructure.decorator.pushnotification;

import com.syrivel.atouch.infrastructure.android.notification.PushNotificationEventListener;
import com.syrivel.atouch.infrastructure.android.notification.PushNotificationListenerDecorator;

public class StatisticPushNotificationDecorator implements PushNotificationListenerDecorator {
    @Override
    public PushNotificationEventListener decorate(PushNotificationEventListener objectToDecorate){
        return new StatisticPushNotificationEventDecorated(objectToDecorate);
    }
}
