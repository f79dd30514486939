/*
 * Builds interval timers of type SharedPreferenceStoredTimer from a key and an interval.
 * createUpdaterTimer reads the minimum time between updates from an integer resource and always
 * passes the same fixed key, so every updater timer is created under that one key.
 */
package com.syrivel.android.updater.service.infrastructure.factory;

import android.content.Context;

import com.syrivel.android.common.timer.IntervalTimer;
import com.syrivel.android.updater.R;
import com.syrivel.atouch.infrastructure.android.timer.SharedPreferenceStoredTimer;

public class TimerFactory {
    private static final String UPDATE_TIMER_PREF_KEY = "com.syrivel.updater.infrastructure.interceptor.UpdaterIntentDecorator.UPDATE_TIMER_PREF_KEY";

    public TimerFactory() {
    }

    public IntervalTimer createSharedPrefTimer(Context context, String sharedPrefKey, int elapsedTime) {
        return new SharedPreferenceStoredTimer(context, sharedPrefKey, elapsedTime);
    }

    public IntervalTimer createUpdaterTimer( Context context ) {
        // The resource name gives the unit as milliseconds, and the value goes to the timer
        // unchanged.
        int minTimeBetweenUpdate = context.getResources().getInteger(R.integer.minTimeMillisecondBetweenUpdater);
        return createSharedPrefTimer( context, UPDATE_TIMER_PREF_KEY, minTimeBetweenUpdate );
    }
}
