/*
 * Holds an intent together with the handler for its result and passes both unchanged to a
 * dialog-create listener when delivered. The event itself neither starts the intent nor invokes
 * the handler.
 */
package com.syrivel.infrastructure.android.view.map.event;

import android.content.Intent;

import com.syrivel.common.event.Event;
import com.syrivel.infrastructure.android.view.map.listener.CreateDialogRequestedListener;
import com.syrivel.infrastructure.android.view.utils.DialogResultHandler;

public class OnShowDialogRequestedEvent implements Event<CreateDialogRequestedListener> {

    private DialogResultHandler resultHandler;
    private Intent intent;

    public OnShowDialogRequestedEvent(Intent intent, DialogResultHandler resultHandler) {
        this.resultHandler = resultHandler;
        this.intent = intent;
    }

    @Override
    public void sendTo(CreateDialogRequestedListener createDialogRequestedListener) {
        createDialogRequestedListener.onDialogCreateRequested(intent, resultHandler);
    }

}
