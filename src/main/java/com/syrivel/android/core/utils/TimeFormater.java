/*
 * Turns the number of seconds elapsed since a moment into a localized phrase. The resolve methods
 * measure seconds from now. formatElapsedTime picks the largest unit that fits and passes the
 * whole count to formatTime, which chooses singular or plural wording.
 */
package com.syrivel.android.core.utils;

import android.content.Context;

import com.syrivel.android.R;

import java.util.Date;

public class TimeFormater {
    private static final int ONE_MINUTE_IN_SECONDS = 60;
    private static final int ONE_HOUR_IN_SECONDS = 3600;
    private static final int ONE_DAY_IN_SECONDS = 86400;

    public static long resolveElapsedTimeInSecondsSince(Date date) {
        return (new Date().getTime() - date.getTime()) / 1000;
    }

    public static long resolveElapsedTimeInSecondsSince(long dateTime) {
        return (new Date().getTime() - dateTime) / 1000;
    }

    public static String formatElapsedTime(Context context, long elapsedTimeInSeconds) {

        long elapsedTime;
        int timeUnitResId;

        // Each bound is inclusive and counts are truncated: 60 s stays 60 seconds, 90 s gives 1
        // minute and 7200 s gives 2 hours. A negative value from a future date falls into the
        // seconds branch.
        if (elapsedTimeInSeconds <= ONE_MINUTE_IN_SECONDS) {
            elapsedTime = elapsedTimeInSeconds;
            timeUnitResId = R.string.second;
        } else if (elapsedTimeInSeconds <= ONE_HOUR_IN_SECONDS) {
            elapsedTime = elapsedTimeInSeconds / ONE_MINUTE_IN_SECONDS;
            timeUnitResId = R.string.minute;
        } else if (elapsedTimeInSeconds <= ONE_DAY_IN_SECONDS) {
            elapsedTime = elapsedTimeInSeconds / ONE_HOUR_IN_SECONDS;
            timeUnitResId = R.string.hour;
        } else {
            elapsedTime = elapsedTimeInSeconds / ONE_DAY_IN_SECONDS;
            timeUnitResId = R.string.day;
        }
        return formatTime(context, elapsedTime, timeUnitResId);
    }

    private static String formatTime(Context context, long timeUnit, int timeUnitResId) {
        return context.getString(timeUnit > 1
                        ? R.string.formatedTime_morethanoneunit
                        : R.string.formatedTime,
                timeUnit, context.getString(timeUnitResId));
    }
}
