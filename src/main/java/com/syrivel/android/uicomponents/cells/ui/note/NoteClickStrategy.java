/*
 * Handles a tap on a note row. It reads the target_id and target_type columns from the cursor row,
 * builds an intent that starts the note activity for that target, and launches it with the tapped
 * view's context. The cursor must already be positioned on the tapped row.
 */
package com.syrivel.android.uicomponents.cells.ui.note;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.syrivel.android.uicomponents.cells.ClickableAdapterStrategy;
import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;
import com.syrivel.infrastructure.android.intent.NoteIntentFactory;

public class NoteClickStrategy implements ClickableAdapterStrategy {

    @Override
    public void executeClick(View v, Cursor cursor) {
        Intent intent = NoteIntentFactory.buildStartNoteActivityIntent(v.getContext(), getAnnotatedEntityId(cursor), getAnnotatedTargetType(cursor));
        v.getContext().startActivity(intent);
     }

    private String getAnnotatedEntityId(Cursor cursor) {
        return SQLiteQueryUtils.getStringFromFieldName(cursor, "target_id");
    }

    private String getAnnotatedTargetType(Cursor cursor) {
        return SQLiteQueryUtils.getStringFromFieldName(cursor, "target_type");
    }

}
