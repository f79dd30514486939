/*
 * Single no-argument callback, run after a notification is closed.
 */
package com.syrivel.domain.map.notification.handler;

/**
 * Told when the user is done with a notification.
 */
public interface NotificationHandler {

    void onNotificationDone();
}
