/*
 * Interval timer that keeps its start time in shared preferences under the given key, so it
 * survives restarts. restart stores the current time, and isElapsed is true once the difference is
 * strictly greater than the minimum. Example: with a minimum of 60000, start 1000 and now 61001,
 * 60001 > 60000 gives true, while at 61000 it gives false. After purge the stored start reads as
 * 0.
 */
package com.syrivel.atouch.infrastructure.android.timer;

import android.content.Context;

import com.syrivel.android.common.timer.IntervalTimer;
import com.syrivel.android.core.settings.SharedPreferencesService;

public class SharedPreferenceStoredTimer implements IntervalTimer {

    private Context context;

    private String sharePrefKey;

    private long expectedTimerMinMillisecond;

    public SharedPreferenceStoredTimer(Context context, String sharePrefKey, long expectedTimerMinMillisecond) {
        this.context = context;
        this.sharePrefKey = sharePrefKey;
        this.expectedTimerMinMillisecond = expectedTimerMinMillisecond;
    }

    @Override
    public boolean isElapsed() {
        long startMillisecond = SharedPreferencesService.getLong(context, sharePrefKey, 0L);
        long currentMillisecond = System.currentTimeMillis();
        return ((currentMillisecond - startMillisecond) > expectedTimerMinMillisecond);
    }

    @Override
    public void restart() {
        SharedPreferencesService.storePreference(context, sharePrefKey, System.currentTimeMillis());
    }

    @Override
    public void purge() {
        SharedPreferencesService.removePreference(context, sharePrefKey);
    }
}
