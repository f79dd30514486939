/*
 * Exposes the message, extras and action of a push notification intent, plus the underlying Intent
 * via asIntent.
 */
package com.syrivel.atouch.infrastructure.android.notification;

import android.content.Intent;

public interface PushNotificationIntentDecorator {

    String getMessage();

    String getStringExtra(String key);

    Intent asIntent();

    boolean hasExtra(String key);

    boolean getBooleanExtra(String key, boolean declarationAsBoolean);

    String getAction();
}
