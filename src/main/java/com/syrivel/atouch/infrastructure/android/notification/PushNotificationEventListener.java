/*
 * Listener contract for three push events, each given a context and the wrapped intent.
 */
package com.syrivel.atouch.infrastructure.android.notification;

import android.content.Context;

/**
 * Callbacks for push notifications: received, registration done, and opened by the user.
 */
public interface PushNotificationEventListener {
    void onPushNotificationReceived(Context context, PushNotificationIntentDecorator intent);

    void onRegistrationCompleted(Context context, PushNotificationIntentDecorator intent);

    void onNotificationOpened(Context context, PushNotificationIntentDecorator intent);
}
