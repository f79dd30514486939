/*
 * Wraps any counter so its count is computed only while a user is logged in; otherwise 0 is
 * returned and the wrapped counter is never called.
 */
package com.syrivel.android.notification;

import android.content.Context;

import com.syrivel.android.core.service.user.authentication.LoginService;
import com.syrivel.atouch.domain.notification.NotificationCounter;

public class LoggedCounterDecorator implements NotificationCounter {

    private final NotificationCounter counter;

    public LoggedCounterDecorator(NotificationCounter counter) {
        this.counter = counter;
    }

    @Override
    public int count(Context context) {
        return LoginService.isUserLogged(context) ?
                counter.count(context) :
                0;
    }
}
