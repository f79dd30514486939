/*
 * Handles the add-note broadcast by reading the annotated entity's id and type from the broadcast,
 * passing both to NoteIntentFactory and starting the resulting note activity.
 */
package com.syrivel.infrastructure.android.broadcastreceiver.intentconsumer;

import android.content.Context;
import android.content.Intent;

import com.syrivel.infrastructure.android.intent.NoteIntentFactory;

public class GotoNoteActivityConsumer extends AbstractIntentConsumer {

    @Override
    protected boolean canConsumeAction(String action, Intent intent) {
        return "com.syrivel.android.intent.ADD_NOTE".equals(action);
    }

    @Override
    protected void doConsume(Context currentContext, Intent broadcastedIntent) {
        String annotatedEntityId = broadcastedIntent.getStringExtra("com.syrivel.intent.ANNOTATED_ENTITY_ID_KEY");
        String annotatedEntityType = broadcastedIntent.getStringExtra("com.syrivel.intent.ANNOTATED_ENTITY_TYPE_KEY");
        // Either value is null when the sender left it out; both are passed on unchecked, so the
        // factory and the note screen must cope with a missing id or type.
        Intent intentToStart = NoteIntentFactory.buildStartNoteActivityIntent(
                currentContext, annotatedEntityId, annotatedEntityType);
        currentContext.startActivity(intentToStart);
    }
}
