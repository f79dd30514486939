/*
 * The message is fixed at construction and shown on each onResult call. Toast.makeText needs a
 * thread with a looper, such as the UI thread.
 */
package com.syrivel.android.common.task.result;

import android.content.Context;
import android.widget.Toast;

import com.syrivel.android.common.task.TaskResult;

/**
 * Shows its message as a long toast.
 */
class ToastableTaskResult implements TaskResult {

    private final String message;

    ToastableTaskResult(String message) {
        this.message = message;
    }

    @Override
    public void onResult(Context context) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
