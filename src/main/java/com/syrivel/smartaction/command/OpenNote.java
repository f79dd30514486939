/*
 * Smart action that looks up a user note by its key and, when found, opens the note screen for the
 * note's target; otherwise it shows a failure toast. The query is built from the key, run with the
 * note factory, and its outcome is handed to strategy callbacks that capture the context. Extras
 * are not used.
 */
package com.syrivel.smartaction.command;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syrivel.atouch.domain.smartaction.SmartAction;
import com.syrivel.domain.entity.userdata.UserNote;
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider;
import com.syrivel.infrastructure.android.intent.NoteIntentFactory;
import com.syrivel.infrastructure.android.view.Toaster;
import com.syrivel.smartaction.R;

public class OpenNote implements SmartAction {
    private String sherpaKey;

    OpenNote(String sherpaKey) {
        this.sherpaKey = sherpaKey;
    }

    @Override
    public void execute(Context context) {
        execute(context, Bundle.EMPTY);
    }

    @Override
    public void execute(final Context context, Bundle extras) {
        UserDataProvider.queryBySherpaKey(context, sherpaKey)
                        .execute(UserNote.FACTORY)
                        .apply(new UserDataProvider.ResultStrategy<UserNote>() {
                            @Override
                            public void onSuccess(UserNote entity) {
                                // The note screen is opened by the note's target id and target
                                // type, not by the lookup key. The numeric target id is converted
                                // to a string for the intent.
                                Intent intent = NoteIntentFactory.buildStartNoteActivityIntent(context, String.valueOf(entity.getTargetID()), entity.getTargetType().toString());
                                context.startActivity(intent);
                            }

                            @Override
                            public void onFail() {
                                // Shown when no note matches the key or the lookup fails.
                                Toaster.newFailedMessage(context, R.string.unable_to_find_note_message).show();
                            }
                        });
    }
}
