/*
 * Contract for a badge count computed from a context, with one shared NULL instance that callers
 * recognise by identity.
 */
package com.syrivel.atouch.domain.notification;

import android.content.Context;

/**
 * Counts the notifications shown as a badge on a menu item.
 */
public interface NotificationCounter {

    /**
     * No counter: menu items with it show no badge (compared by identity). Counts 0.
     */
    NotificationCounter NULL = new NotificationCounter() {
        @Override
        public int count(Context context) {
            return 0;
        }
    };

    int count(Context context);
}
