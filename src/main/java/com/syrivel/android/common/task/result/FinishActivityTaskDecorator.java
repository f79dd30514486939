/*
 * A decorator over any TaskResult that adds one step after the wrapped callback; wrapping
 * TaskResult.NULL gives a result that only finishes the activity.
 */
package com.syrivel.android.common.task.result;

import android.app.Activity;
import android.content.Context;

import com.syrivel.android.common.task.TaskResult;

/**
 * Runs the decorated result, then finishes the activity the task ran for (when the context is an
 * activity).
 */
class FinishActivityTaskDecorator implements TaskResult {

    private final TaskResult decoratedResult;

    FinishActivityTaskDecorator(TaskResult decoratedResult) {
        this.decoratedResult = decoratedResult;
    }

    @Override
    public void onResult(Context context) {
        decoratedResult.onResult(context);
        // An application or service context has no screen to close, so with such a context only
        // the wrapped result runs.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
