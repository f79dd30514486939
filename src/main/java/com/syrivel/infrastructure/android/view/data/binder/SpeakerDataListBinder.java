/*
 * Renders speaker rows showing a name line, job title and employer from cursor columns, hiding any
 * line whose text ends up empty. newView caches the three text views in a SpeakerHolder tag, and
 * bindView fills them for each cursor position. The binder registers no events and leaves both
 * layout styles untouched. Sections are alphabetical on the title column.
 */
package com.syrivel.infrastructure.android.view.data.binder;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.atouch.infrastructure.android.image.ImageResourceLoader;
import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;
import com.syrivel.infrastructure.android.utils.dataindexer.ICursorSectionIndexer;
import com.syrivel.infrastructure.android.utils.dataindexer.SectionIndexerFactory;
import com.syrivel.infrastructure.android.view.data.DataListView;
import com.syrivel.infrastructure.android.view.data.event.DataListViewEventRegister;

public class SpeakerDataListBinder implements IDataListItemBinder {

	private static class SpeakerHolder {
		TextView title;
		TextView jobtitle;
		TextView employername;
	}

	private static int RES_ID = R.layout.datatype_speaker_layout;

	@Override
	public void bindView(LayoutInflater inflater, View row, Context context, Cursor cursor, DataListView listView, ImageResourceLoader imageDownloader) {
		// The row must come from newView so that its tag is a SpeakerHolder.
		SpeakerHolder holder = (SpeakerHolder) row.getTag();
		String firstname = SQLiteQueryUtils.getStringFromFieldName(cursor, "firstName");
		String lastname = SQLiteQueryUtils.getStringFromFieldName(cursor, "lastName");
		holder.title.setText(buildSpeakerNameString(firstname, lastname));

		holder.jobtitle.setText(SQLiteQueryUtils.getStringFromFieldName(cursor, "jobTitle"));
		holder.employername.setText(SQLiteQueryUtils.getStringFromFieldName(cursor, "employerName"));

		// Runs after all three texts are set, because it decides visibility from their final
		// lengths.
		hideTextViewWithNoText(holder);
	}

	/**
	 * Builds "last, first". Doe and Jane give "Doe, Jane"; a null or empty last name gives just
	 * "Jane"; a null or empty first name gives "Doe"; both null give an empty string.
	 */
	private String buildSpeakerNameString(String firstname, String lastname) {
		StringBuilder builder = new StringBuilder();

		if (lastname != null && lastname.length() > 0)
			builder.append(lastname);

		// The comma appears only when both parts are non-empty.
		if (lastname != null && lastname.length() > 0 && firstname != null && firstname.length() > 0)
			builder.append(", ");

		if (firstname != null)
			builder.append(firstname);

		return builder.toString();
	}

	/**
	 * Visibility is set both ways on every bind because rows are recycled, so a line hidden for
	 * one speaker shows again for the next. An empty name, job title or employer collapses with
	 * GONE.
	 */
	private void hideTextViewWithNoText(SpeakerHolder holder) {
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

	@Override
	public View newView(LayoutInflater inflater, Context context, Cursor cursor, ViewGroup parent) {
		View row = inflater.inflate(RES_ID, null);

		SpeakerHolder holder = new SpeakerHolder();
		holder.title = (TextView) row.findViewById(R.id.db_name);
		holder.jobtitle = (TextView) row.findViewById(R.id.db_jobtitle);
		holder.employername = (TextView) row.findViewById(R.id.db_employername);

		row.setTag(holder);

		return row;
	}

	@Override
	public void register(DataListViewEventRegister register) {
	}

	@Override
	public void applyFeaturedLayoutStyle(View row) {
		// Featured style is not supported for this layout.
	}

	@Override
	public void applyStandardLayoutStyle(View row) {
		// Standard style is not supported for this layout.
	}

	@Override
	public void onItemLongClick(DataListView listView, View item, String targetRef, String sherpaId) {
		// Long click is not handled for this data type.
	}

	@Override
	public ICursorSectionIndexer getIndexer(Context context, Cursor cursor) {
		// Alphabetical sections come from the cursor's title column.
		int sectionColumnIndex = cursor.getColumnIndex("title");
		return SectionIndexerFactory.createAlphabetIndexer(cursor, sectionColumnIndex);
	}
}
