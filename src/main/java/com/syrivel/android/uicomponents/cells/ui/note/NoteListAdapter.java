/*
 * Builds note list rows from a cursor. newHolder stores the row's image, subject, date and content
 * views in a NoteEntityHolder. bindHolder fills them from the current row: a fixed pencil icon,
 * the subject, the update time formatted as a long date, and the content. It also copies the note
 * id and its target id and type into the holder.
 */
package com.syrivel.android.uicomponents.cells.ui.note;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrivel.android.core.utils.DateUtils;
import com.syrivel.android.uicomponents.R;
import com.syrivel.android.uicomponents.cells.adapter.AbstractEntityListAdapter;
import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;

import java.util.Date;

class NoteListAdapter extends AbstractEntityListAdapter<NoteEntityHolder> {

    NoteListAdapter(Context context) {
        super(context, R.layout.note_list_component);
    }

    /**
     * Only the views are set here; the three id fields stay null until bindHolder runs.
     */
    @Override
    protected Object newHolder(View view,Cursor cursor) {
        NoteEntityHolder holder = new NoteEntityHolder();
        holder.image = (ImageView) view.findViewById(R.id.iconContainer);
        holder.subject = (TextView) view.findViewById(R.id.db_subject);
        holder.date = (TextView) view.findViewById(R.id.db_date);
        holder.content = (TextView) view.findViewById(R.id.textViewContent);
        return holder;
    }

    /**
     * Each field is rewritten on every bind, so a recycled holder keeps nothing from the row it
     * showed before.
     */
    @Override
    protected void bindHolder(Context context, NoteEntityHolder holder, Cursor cursor) {
        holder.image.setImageResource(R.drawable.pencil_m);
        holder.subject.setText(SQLiteQueryUtils.getStringFromFieldName(cursor, "subject"));
        // The date shown is update_time, not a creation time, so an edited note shows when it was
        // last changed.
        Date date = SQLiteQueryUtils.getDateTimeFromFieldName(cursor, "update_time");
        holder.date.setText(DateUtils.formatLongWeekdayLongMonthAndHour(context, date));
        // These target fields repeat the columns that NoteClickStrategy reads straight from the
        // cursor on a click.
        holder.annotatedEntityId = SQLiteQueryUtils.getStringFromFieldName(cursor, "target_id");                
        String content = SQLiteQueryUtils.getStringFromFieldName(cursor, "content");
        // An empty note hides the content view with GONE; a recycled row gets it back for a note
        // with content.
        if (content == null || content.isEmpty()) {
            holder.content.setVisibility(View.GONE);
        } else {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(content);
        }
        // The note id and target type are copied after the content branch. Both paths of that
        // branch finish normally, so these fields are set on every bind.
        holder.id = SQLiteQueryUtils.getStringFromFieldName(cursor, "id");
        holder.annotatedTargetType = SQLiteQueryUtils.getStringFromFieldName(cursor, "target_type");
    }

}
