/*
 * Bus listener given both the intent to start and the handler that the dialog's result should be
 * passed to.
 */
package com.syrivel.infrastructure.android.view.map.listener;

import android.content.Intent;

import com.syrivel.common.event.EventListener;
import com.syrivel.infrastructure.android.view.utils.DialogResultHandler;

/**
 * Receives the requests to start a dialog activity whose result goes to the handler.
 */
public interface CreateDialogRequestedListener extends EventListener {
    public void onDialogCreateRequested(Intent intent, DialogResultHandler dialogResultHandler);
}
