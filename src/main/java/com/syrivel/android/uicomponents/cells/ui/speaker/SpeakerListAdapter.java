/*
 * Builds and binds speaker rows from a cursor. Each bind sets a fixed default head image, a 'Last,
 * First' name, the job title and the employer. It then hides any of the three text views left
 * empty; this step reads the text already set, so it must run after the setText calls.
 */
package com.syrivel.android.uicomponents.cells.ui.speaker;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrivel.android.uicomponents.R;
import com.syrivel.android.uicomponents.cells.adapter.AbstractEntityListAdapter;
import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;

class SpeakerListAdapter extends AbstractEntityListAdapter<SpeakerEntityHolder> {

	SpeakerListAdapter(Context context) {
		super(context, R.layout.speaker_list_component);
	}

	@Override
	protected Object newHolder(View view, Cursor cursor) {
		SpeakerEntityHolder holder = new SpeakerEntityHolder();
		
		holder.image = (ImageView) view.findViewById(R.id.iconContainer);
		holder.title = (TextView) view.findViewById(R.id.db_name);
		holder.jobtitle = (TextView) view.findViewById(R.id.db_jobtitle);
		holder.employername = (TextView) view.findViewById(R.id.db_employername);

		return holder;
	}
	@Override
	protected void bindHolder(Context context, SpeakerEntityHolder holder, Cursor cursor) {
		final String firstName = SQLiteQueryUtils.getStringFromFieldName(cursor, "firstName");
		final String lastName = SQLiteQueryUtils.getStringFromFieldName(cursor, "lastName");
		// The same placeholder drawable is set on every row; nothing in this adapter loads a
		// speaker photo.
		holder.image.setImageResource(R.drawable.head_single_m);
        holder.title.setText(buildSpeakerNameString(firstName, lastName));

		holder.jobtitle.setText(SQLiteQueryUtils.getStringFromFieldName(cursor, "jobTitle"));
		holder.employername.setText(SQLiteQueryUtils.getStringFromFieldName(cursor, "employerName"));
		hideTextViewWithNoText(holder);	
	}

    /**
     * A comma is added only when both names are non-empty. Last 'Doe' and first 'Jane' give 'Doe,
     * Jane'; a null or empty last name with 'Jane' gives 'Jane'; 'Doe' with a null first name
     * gives 'Doe'; two nulls give an empty name.
     */
    private String buildSpeakerNameString(String firstName, String lastName) {
        StringBuilder speakerName = new StringBuilder();

        if (lastName != null && lastName.length() > 0) {
            speakerName.append(lastName);
        }

        if (lastName != null && lastName.length() > 0 && firstName != null && firstName.length() > 0) {
            speakerName.append(", ");
        }

        if (firstName != null) {
            speakerName.append(firstName);
        }

        return speakerName.toString();
    }

	/**
	 * Each view is set to GONE or VISIBLE explicitly, so a reused holder never keeps the
	 * visibility of a previous row. An empty name, for example, collapses the title line.
	 */
	private void hideTextViewWithNoText(SpeakerEntityHolder holder) {
		if (holder.title.length() == 0) {
            holder.title.setVisibility(View.GONE);
        } else {
            holder.title.setVisibility(View.VISIBLE);
        }
		
		if (holder.jobtitle.length() == 0) {
            holder.jobtitle.setVisibility(View.GONE);
        } else {
            holder.jobtitle.setVisibility(View.VISIBLE);
        }
		
		if (holder.employername.length() == 0) {
            holder.employername.setVisibility(View.GONE);
        } else {
            holder.employername.setVisibility(View.VISIBLE);
        }
	}
}
