/*
 * Contract for work that runs with a context after startup.
 */
package com.syrivel.atouch.infrastructure.android.task;

import android.content.Context;

/**
 * Work run by the launcher once every StartupTask has run.
 */
public interface PostStartupTask {
    void run(Context context);
}
