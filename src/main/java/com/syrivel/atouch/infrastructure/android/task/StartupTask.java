/*
 * Contract for startup work that receives a context and may fail with
 * UnableToStartApplicationException.
 */
package com.syrivel.atouch.infrastructure.android.task;

import android.content.Context;

import com.syrivel.atouch.infrastructure.android.exception.UnableToStartApplicationException;

/**
 * Work run in the background by the launcher before the first page is shown.
 */
public interface StartupTask {
    void run(Context context) throws UnableToStartApplicationException;
}
