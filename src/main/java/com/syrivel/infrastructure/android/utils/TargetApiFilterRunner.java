/*
 * Runs the Runnable on the calling thread only when the device's API level is at least
 * minTargetApi, and otherwise does nothing.
 */
package com.syrivel.infrastructure.android.utils;

import android.os.Build;

public class TargetApiFilterRunner {
    public static final Integer API_LEVEL_11 = 11;

    public static void run(Runnable run, float minTargetApi) {
        if(Build.VERSION.SDK_INT >= minTargetApi){
            run.run();
        }
    }
}
