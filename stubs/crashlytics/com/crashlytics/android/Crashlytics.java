/*
 * Stand-in for the Crashlytics SDK (com.crashlytics.android.Crashlytics), which no package registry
 * here serves. It keeps only the two calls the app makes (start, logException) and sends nothing:
 * it writes to the Android log (android.util.Log) under the tag "Crashlytics".
 */
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

public final class Crashlytics {

    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    public static void start(Context context) {
        Log.i(TAG, "crash reporting started for " + context.getPackageName());
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "exception reported", throwable);
    }
}
