/*
 * Builds the Intents for the note flow. An annotate request is first sent as an ADD_NOTE broadcast
 * to AndroidNavigationBroadcastReceiver, with the entity id and type under the ANNOTATED_ENTITY_*
 * keys. buildGoToNoteActivityIntent later reads those keys back out of that intent and starts
 * NoteActivity with them as ID and NOTE_TYPE. buildAddNoteIntent does a similar copy for incoming
 * activ_touch_note_* extras.
 */
package com.syrivel.infrastructure.android.intent;

import android.content.Context;
import android.content.Intent;

import com.syrivel.android.gui.NoteActivity;
import com.syrivel.infrastructure.android.broadcastreceiver.AndroidNavigationBroadcastReceiver;

public class NoteIntentFactory {
	// Intents action names
	public static final String ADD_NOTE = "com.syrivel.android.intent.ADD_NOTE";
	public static final String ANNOTATED_ENTITY_ID_KEY = "com.syrivel.intent.ANNOTATED_ENTITY_ID_KEY";
	public static final String ANNOTATED_ENTITY_TYPE_KEY = "com.syrivel.intent.ANNOTATED_ENTITY_TYPE_KEY";

	public static Intent buildAnnotateEntityIntent(Context c, String entityId, String entityType) {
		Intent annotateIntent = new Intent(c, AndroidNavigationBroadcastReceiver.class);
		annotateIntent.setAction(ADD_NOTE);
		annotateIntent.putExtra(ANNOTATED_ENTITY_ID_KEY, entityId);
		annotateIntent.putExtra(ANNOTATED_ENTITY_TYPE_KEY, entityType);
		return annotateIntent;
	}

	public static Intent buildGoToNoteActivityIntent(Context context, Intent annotateIntent) {
		// getStringExtra returns null for a missing key, so an intent not built by
		// buildAnnotateEntityIntent yields null ID and NOTE_TYPE extras instead of failing.
		String entityId = annotateIntent.getStringExtra(ANNOTATED_ENTITY_ID_KEY);
		String entityType = annotateIntent.getStringExtra(ANNOTATED_ENTITY_TYPE_KEY);
		return buildStartNoteActivityIntent(context, entityId, entityType);
	}

	public static Intent buildStartNoteActivityIntent(Context c, String entityId, String entityType) {
		Intent noteActivityIntent = new Intent(c, NoteActivity.class);
		// NEW_TASK allows the start from a non-activity Context.
		noteActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		noteActivityIntent.putExtra("ID", entityId);
		noteActivityIntent.putExtra("NOTE_TYPE", entityType);
		return noteActivityIntent;
	}
	
	public static Intent buildAddNoteIntent(Context context, Intent addNote) {
		String activTouchNoteEntityId = addNote.getStringExtra("activ_touch_note_entity_id");
		String activTouchNoteEntityType = addNote.getStringExtra("activ_touch_note_entity_type");
		String activTouchNoteContent = addNote.getStringExtra("activ_touch_note_content");
		String activTouchNoteDate = addNote.getStringExtra("activ_touch_note_date");

		// Forward the broadcasted note extras to the note activity
		Intent addNoteIntent = new Intent(context, NoteActivity.class);
		// The entity id and type are renamed to ID and NOTE_TYPE, the keys NoteActivity is started
		// with elsewhere in this class. Content and date keep their original names, and any of the
		// four may be null if the source intent lacks it.
		addNoteIntent.putExtra("ID", activTouchNoteEntityId);
		addNoteIntent.putExtra("NOTE_TYPE", activTouchNoteEntityType);
		addNoteIntent.putExtra("activ_touch_note_content", activTouchNoteContent);
		addNoteIntent.putExtra("activ_touch_note_date", activTouchNoteDate);
		return addNoteIntent;
	}
}
