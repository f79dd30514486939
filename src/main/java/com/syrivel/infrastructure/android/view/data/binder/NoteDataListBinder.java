/*
 * Renders note rows in a data list from a cursor holding subject, update_time, content, target_id,
 * target_type and id columns. newView inflates the row and caches its views in a NoteHolder stored
 * as the row's tag. bindView refills that holder for each cursor position, and onClick reads the
 * annotated entity id and type back from it into the outgoing intent. The binder subscribes itself
 * to item clicks and resume events, requeries the list on resume, and indexes sections
 * alphabetically by subject.
 */
package com.syrivel.infrastructure.android.view.data.binder;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.DateUtils;
import com.syrivel.atouch.infrastructure.android.image.ImageResourceLoader;
import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;
import com.syrivel.infrastructure.android.utils.dataindexer.ICursorSectionIndexer;
import com.syrivel.infrastructure.android.utils.dataindexer.SectionIndexerFactory;
import com.syrivel.infrastructure.android.view.data.DataListView;
import com.syrivel.infrastructure.android.view.data.event.DataListViewEventRegister;
import com.syrivel.infrastructure.android.view.data.event.OnClickItemListener;
import com.syrivel.infrastructure.android.view.data.event.OnResumeDataListViewEventListener;
import com.syrivel.infrastructure.android.view.utils.StyleUtils;

import java.util.Date;

public class NoteDataListBinder implements IDataListItemBinder, OnClickItemListener, OnResumeDataListViewEventListener {

	/**
	 * Holds the cached row views plus the note's target and id. bindView refreshes them each time,
	 * so a recycled row carries the values of the item it currently shows.
	 */
	private static class NoteHolder {
		TextView subject;
		TextView date;
		TextView content;

		String annotatedEntityId;
		String annotatedTargetType;
		String id;
	};

	private static int RES_ID = R.layout.datatype_note_layout;

	@Override
	public void bindView(LayoutInflater inflater, View row, Context context, Cursor cursor, DataListView listView, ImageResourceLoader imageDownloader) {
		// The row must come from newView, otherwise its tag is not a NoteHolder and the cast
		// fails.
		NoteHolder holder = (NoteHolder) row.getTag();
		holder.subject.setText(SQLiteQueryUtils.getStringFromFieldName(cursor, "subject"));

		Date updateTime = SQLiteQueryUtils.getDateTimeFromFieldName(cursor, "update_time");
		holder.date.setText(DateUtils.formatLongWeekdayLongMonthAndHour(context, updateTime));

		holder.annotatedEntityId = SQLiteQueryUtils.getStringFromFieldName(cursor, "target_id");

		// Empty content hides the body view with GONE so its space collapses. The else branch sets
		// VISIBLE again because a recycled row may have been hidden for an earlier note.
		String content = SQLiteQueryUtils.getStringFromFieldName(cursor, "content");
		if (content.isEmpty()) {
			holder.content.setVisibility(View.GONE);
		} else {
			holder.content.setVisibility(View.VISIBLE);
			holder.content.setText(content);
		}

		holder.id = SQLiteQueryUtils.getStringFromFieldName(cursor, "id");
		holder.annotatedTargetType = SQLiteQueryUtils.getStringFromFieldName(cursor, "target_type");
	}

	@Override
	public View newView(LayoutInflater inflater, Context context, Cursor cursor, ViewGroup parent) {
		View row = inflater.inflate(RES_ID, null);

		NoteHolder holder = new NoteHolder();
		holder.subject = (TextView) row.findViewById(R.id.db_subject);
		holder.date = (TextView) row.findViewById(R.id.db_date);
		holder.content = (TextView) row.findViewById(R.id.textViewContent);

		row.setTag(holder);

		return row;
	}

	@Override
	public void register(DataListViewEventRegister register) {
		// The casts select the register overload for each listener type, so the binder receives
		// both click and resume events.
		register.register((OnClickItemListener) this);
		register.register((OnResumeDataListViewEventListener) this);
	}

	@Override
	public void onClick(View view, Intent intent) {
		// The extras come from the holder as last bound, so a click passes the target id and type
		// of the note shown in that row.
		NoteHolder holder = (NoteHolder) view.getTag();
		intent.putExtra("com.syrivel.intent.ANNOTATED_ENTITY_ID_KEY", holder.annotatedEntityId);
		intent.putExtra("com.syrivel.intent.ANNOTATED_ENTITY_TYPE_KEY", holder.annotatedTargetType);
	}

	@Override
	public void onResume(DataListView listView) {
		// Requerying on resume reloads the cursor so notes changed while the list was away appear
		// when it returns.
		listView.requery();
	}

	@Override
	public void applyFeaturedLayoutStyle(View row) {
		// Featured style is not supported for this layout.
	}

	@Override
	public void applyStandardLayoutStyle(View row) {
		NoteHolder holder = (NoteHolder) row.getTag();
		Resources res = row.getContext().getResources();
		// Only the subject colour changes, read from the NoteItemTitle style.
		holder.subject.setTextColor(StyleUtils.getColorFromXmlStyles(R.style.NoteItemTitle, res));
	}

	@Override
	public void onItemLongClick(DataListView listView, View item, String targetRef, String sherpaId) {
		// Long click is not handled for this data type.
	}

	public ICursorSectionIndexer getIndexer(Context context, Cursor cursor) {
		int sectionColumnIndex = cursor.getColumnIndex("subject");
		return SectionIndexerFactory.createAlphabetIndexer(cursor, sectionColumnIndex);
	}

}
