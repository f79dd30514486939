/*
 * Static helpers that log at error level to Android's Log, tagged with the given class's fully
 * qualified name.
 */
package com.syrivel.android.common.log;

import android.util.Log;

public class LoggerWrapper {

    public static void e(Class<?> klazz, String message) {
        Log.e(klazz.getName(), message);
    }

    public static void e(Class<?> klazz, Exception e) {
        Log.e(klazz.getName(), e.getMessage(), e);
    }
}
