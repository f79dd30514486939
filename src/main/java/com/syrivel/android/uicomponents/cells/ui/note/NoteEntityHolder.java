/*
 * Holds one note row's views, plus the ids of the note and its annotated target.
 */
package com.syrivel.android.uicomponents.cells.ui.note;

import android.widget.ImageView;
import android.widget.TextView;

class NoteEntityHolder {
    
    ImageView image;

    TextView subject;

    TextView date;

    TextView content;

    String id;

    String annotatedEntityId;

    String annotatedTargetType;
}
