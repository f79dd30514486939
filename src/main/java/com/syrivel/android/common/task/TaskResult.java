/*
 * A callback handed a Context once a task completes. NULL is one shared no-op instance, for tasks
 * with nothing to do afterwards.
 */
package com.syrivel.android.common.task;

import android.content.Context;

/**
 * What to do on the UI thread once a task has finished.
 */
public interface TaskResult {

    /**
     * Does nothing.
     */
    TaskResult NULL = new TaskResult() {
        @Override
        public void onResult(Context context) {
        }
    };

    void onResult(Context context);
}
