package com.syrivel.atouch.infrastructure.android.notification;

import com.syrivel.atouch.infrastructure.runtime.ObjectDecorator;

/**
 * Wraps a PushNotificationEventListener via ObjectDecorator.
 */
public interface PushNotificationListenerDecorator extends ObjectDecorator<PushNotificationEventListener> {
}
