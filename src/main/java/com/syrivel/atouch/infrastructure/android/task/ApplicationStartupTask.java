/*
 * Contract for work run with a context at process start.
 */
package com.syrivel.atouch.infrastructure.android.task;

import android.content.Context;

/**
 * Work run when the application process starts, before any activity.
 */
public interface ApplicationStartupTask {
    void run(Context context);
}
