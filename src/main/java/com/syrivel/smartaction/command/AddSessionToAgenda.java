/*
 * Smart action that broadcasts an add-to-agenda request for one session id. The one-argument
 * overload delegates with an empty bundle.
 */
package com.syrivel.smartaction.command;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syrivel.atouch.domain.smartaction.SmartAction;
import com.syrivel.infrastructure.android.intent.AgendaIntentFactory;

public class AddSessionToAgenda implements SmartAction {
    private String sessionID;

    public AddSessionToAgenda(String sessionID) {
        this.sessionID = sessionID;
    }

    @Override
    public void execute(Context context) {
        execute(context, Bundle.EMPTY);
    }

    @Override
    public void execute(Context context, Bundle extras) {
        Intent intent = AgendaIntentFactory.buildAddSessionToAgendaIntent(context, sessionID);

        context.sendBroadcast(intent);
    }
}
