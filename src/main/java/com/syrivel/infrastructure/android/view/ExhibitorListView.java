/*
 * Lists exhibitors and their booths from a SQL query stored in string resources, with fast scroll
 * driven by an alphabet section index on the exhibitor name. filter passes a pattern to the
 * CursorAdapter's filter, which calls runQueryOnBackgroundThread to rerun the same query with new
 * parameters. The adapter then swaps in the new cursor, and changeCursor keeps the indexer pointed
 * at it. Tapping a row hands that row's exhibitor and booth columns to the
 * ExhibitorListOnClickListener.
 */
package com.syrivel.infrastructure.android.view;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.domain.wayfinding.IExhibitorListProvider;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;
import com.syrivel.infrastructure.android.utils.dataindexer.ICursorSectionIndexer;
import com.syrivel.infrastructure.android.utils.dataindexer.SectionIndexerFactory;

public class ExhibitorListView extends ListView implements IExhibitorListProvider {
	/**
	 * The query takes two parameters; a lone "%" matches any text under SQL LIKE, so this lists
	 * every row.
	 */
	private static final String[] EMPTY_PARAMETERS = {"%", "%"};
	/**
	 * Not set by the inflater constructor, so setOnExhibitorClickListener must be called before
	 * any row is clicked.
	 */
	private ExhibitorListOnClickListener onClickListener;

	private String query;


	public ExhibitorListView(Context context, ExhibitorListOnClickListener onClickListener) {
		super(context);
		this.init();
		this.onClickListener = onClickListener;

	}

	// This constructor is used by the layout inflater
	public ExhibitorListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	public void setOnExhibitorClickListener(ExhibitorListOnClickListener onClickListener)
	{
		this.onClickListener = onClickListener;
	}
	private void init() {

		this.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT, 1));
		query = this.getContext().getString(R.string.sql_req_select_exhibitor_booth_list);

		Cursor cursor = SQLiteQueryFactory.buildShowDataCursor(this.getContext(), query, EMPTY_PARAMETERS);
		ExhibitorListViewAdapter adapter = new ExhibitorListViewAdapter(this.getContext(), cursor);

		this.setAdapter(adapter);
		this.setFastScrollEnabled(true);

		this.setDivider(this.getResources().getDrawable(R.drawable.divider));
		this.setBackgroundResource(R.color.white);
	}


	@Override
	public void filter(CharSequence filterString) {
		String filter = null;
		if (filterString == null)
		{
            // An empty constraint makes runQueryOnBackgroundThread fall back to EMPTY_PARAMETERS.
            filter = "";
		} else {
            // runQueryOnBackgroundThread appends another "%", so filtering on "ab" binds "%ab%" to
            // both parameters.
            filter = "%" + filterString;
		}


        ((CursorAdapter)this.getAdapter()).getFilter().filter(filter);
	}

	private class ExhibitorListViewAdapter extends CursorAdapter implements ICursorSectionIndexer {
		/**
		 * Column positions in the query result; they must follow the column order of the resource
		 * query.
		 */
		private static final int EXHIBITOR_ID = 0;
		private static final int EXHIBITOR_NAME_INDEX = 1;
		private static final int BOOTH_NUMBER_INDEX = 2;
		private static final int BOOTH_FOREIGN_OBJECT_ID_INDEX = 3;
		private static final int BOOTH_GEO_ZONE_ID = 4;
		private static final int EXHIBITOR_FOREIGN_ID = 5;
		private LayoutInflater layoutInflater;
		/**
		 * Built from the initial cursor and re-pointed by setCursor and changeCursor.
		 */
		private ICursorSectionIndexer indexer;

		public ExhibitorListViewAdapter(Context context, Cursor c) {
			super(context, c);
			layoutInflater = LayoutInflater.from(context);

			//Creation Section based indexer
			indexer = SectionIndexerFactory.createAlphabetIndexer(c, EXHIBITOR_NAME_INDEX);		}


		public void bindView(View view, Context context, Cursor cursor) {

			// Get the view holders
			ExhibitorBoothHolder holder = (ExhibitorBoothHolder) view.getTag();

			// Info on exhibitors and booth needed to implement the click
			final String exhibitorName = cursor.getString(EXHIBITOR_NAME_INDEX);
			holder.exhibitorName.setText(exhibitorName);

			final String boothNumber = cursor.getString(BOOTH_NUMBER_INDEX);
			holder.boothNumber.setText(boothNumber);

			final String boothForeignObjectId = cursor.getString(BOOTH_FOREIGN_OBJECT_ID_INDEX);
			final String geozoneId = cursor.getString(BOOTH_GEO_ZONE_ID);
			final int exhibitorID = cursor.getInt(EXHIBITOR_ID);
			final String exhibitorForeignId = cursor.getString(EXHIBITOR_FOREIGN_ID);

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The values were captured during this bind, so a recycled row reports the
					// item it currently shows.
					onClickListener.onClick(exhibitorName, boothNumber, boothForeignObjectId, geozoneId, exhibitorID, exhibitorForeignId);
				}
			});
		}


		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			final View view = layoutInflater.inflate(R.layout.title_location_item, null);

			// caches the views of the layout into a view holder
			ExhibitorBoothHolder holder = new ExhibitorBoothHolder();
			holder.exhibitorName= (TextView) view.findViewById(R.id.exhibitorTitle);
			holder.boothNumber = (TextView)view.findViewById(R.id.boothNumber);
			view.setTag(holder);

			return view;
		}


		@Override
		public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
			Cursor cursor = null;
			// filter always passes a non-null string, since it maps null to an empty one.
			if (constraint.length() > 0)
			{
				final String[] queryParamters = {constraint.toString() + "%", constraint.toString() + "%"};
				cursor = SQLiteQueryFactory.buildShowDataCursor(ExhibitorListView.this.getContext(), query, queryParamters);
			} else {
				cursor = SQLiteQueryFactory.buildShowDataCursor(ExhibitorListView.this.getContext(), query, EMPTY_PARAMETERS);
			}

			return cursor;
		}

		@Override
		public int getPositionForSection(int section)
		{
			return indexer.getPositionForSection(section);
		}

		@Override
		public int getSectionForPosition(int position)
		{
			int section = 0;
			try
			{
			  section = indexer.getSectionForPosition(position);
			} catch (ArrayIndexOutOfBoundsException ex) {
				// out of range: fall back to the first section
			}

			return section;
		}

		@Override
		public Object[] getSections() {
			return indexer.getSections();
		}

		@Override
		public void setCursor(Cursor cursor) {
			// Re-points only the section index, leaving the adapter's cursor untouched.
			indexer.setCursor(cursor);
		}

		@Override
		public void changeCursor(Cursor cursor) {
			// The indexer moves to the new cursor before the adapter swaps and closes the old one,
			// so section lookups follow the new rows.
			indexer.setCursor(cursor);
			super.changeCursor(cursor);
		}

	}


	/**
	 * Caches a row's two TextViews in the view tag so bindView does not repeat findViewById.
	 */
	private class ExhibitorBoothHolder {
		TextView exhibitorName;
		TextView boothNumber;
	}

	public interface ExhibitorListOnClickListener {
		public void onClick(String exhibitorName, String boothNumber, String boothObjectId, String geozoneId, int exhibitorId, String exhibitorForeignId);
	}
}
