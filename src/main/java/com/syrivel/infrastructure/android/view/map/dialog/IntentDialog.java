/*
 * Shows a dialog indirectly and opens nothing itself. show() asks the view event factory for a
 * show-dialog request event built from the intent and the result handler, then pushes it onto the
 * event bus, where listeners receive it.
 */
package com.syrivel.infrastructure.android.view.map.dialog;

import android.content.Intent;

import com.syrivel.common.event.Event;
import com.syrivel.common.event.EventBus;
import com.syrivel.domain.map.dialog.Dialog;
import com.syrivel.infrastructure.android.view.map.factory.ViewEventFactory;
import com.syrivel.infrastructure.android.view.utils.DialogResultHandler;

public class IntentDialog implements Dialog {

    private final EventBus eventBus;
    private final ViewEventFactory eventFactory;
    private final Intent intent;
    private DialogResultHandler resultHandler;

    public IntentDialog(EventBus eventBus, ViewEventFactory eventFactory, Intent intent, DialogResultHandler resultHandler) {
        this.eventBus = eventBus;
        this.eventFactory = eventFactory;
        this.intent = intent;
        this.resultHandler = resultHandler;
    }

    @Override
    public void show() {
        // A fresh event is built on every call, so calling show twice pushes two separate
        // requests.
        Event<?> showDialogRequestedEvent = eventFactory.createShowDialogRequestedEvent(intent, resultHandler);
        eventBus.push(showDialogRequestedEvent);
    }

}
