/*
 * Lists sessions from SQLite through a CursorAdapter, with one SQL string chosen in the
 * constructor: all sessions, or those of one day. Queries take two text parameters that default to
 * "%", followed by the formatted date twice when a day is set. filter() reruns the same query
 * through the adapter's filter on a background thread. Rows show the name, the day and start and
 * end times, and a click passes the row's values to the client listener. An alphabet indexer over
 * the name column feeds fast scroll.
 */
package com.syrivel.infrastructure.android.view;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.DateUtils;
import com.syrivel.android.core.utils.SimpleDateFormatCache;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;
import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;
import com.syrivel.infrastructure.android.utils.dataindexer.ICursorSectionIndexer;
import com.syrivel.infrastructure.android.utils.dataindexer.SectionIndexerFactory;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Standard listview displayer for sessions.
 */
public class SessionListView extends ListView {

	/**
	 * Null means no day restriction; only the constructor sets it, and every later query appends
	 * its date parameters.
	 */
	private Date currentDateFilter = null;
	/**
	 * Resolved once in the constructor and reused by runQueryOnBackgroundThread, so text filtering
	 * keeps the day restriction.
	 */
	private String query;

	// We are expecting at least 2 parameters
    private static final String[] EMPTY_PARAMETERS = new String[]{"%","%"};
	/**
	 * Assigned after the adapter is set; row click handlers read it only when a click happens.
	 */
	private SessionListOnClickListener onClickListener;

	/**
	 * List click listener implemented by clients.
	 */
	public interface SessionListOnClickListener {
		public void onClick(String modalName, String modalPath, Date beginTime, Date endTime, Integer modalIndex);
	}

	public SessionListView(Context context,SessionListOnClickListener onClickListener, Date currentDateFilter) {
		super(context);

		setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT, 1));
		this.currentDateFilter = currentDateFilter;
		
		Cursor crs;
		// Example: with a day set, the parameters are ["%","%",d,d]; without one, they are just
		// ["%","%"].
		if (currentDateFilter == null )
		{
			query = context.getString(R.string.sql_req_select_session_list);
			crs = SQLiteQueryFactory.buildShowDataCursor(context, query,EMPTY_PARAMETERS);
		} else 
		{
			query = context.getString(R.string.sql_req_select_session_list_for_a_day);
			crs = SQLiteQueryFactory.buildShowDataCursor(context, query,addDateFilterParameter(EMPTY_PARAMETERS));
		}
		
		
		SessionListViewAdapter crsAdapter = new SessionListViewAdapter(this.getContext(), crs);

		setDivider(getResources().getDrawable(R.drawable.divider));
		setBackgroundResource(R.color.white);

		setAdapter(crsAdapter);

		setFastScrollEnabled(true);

		this.onClickListener = onClickListener;
	}
	
    /**
     * Returns a new array two longer and leaves the input untouched; e.g. ["ab%","ab%"] becomes
     * ["ab%","ab%",d,d], with d formatted by the edition SQL date format. A null filter returns
     * the same array.
     */
    private String[] addDateFilterParameter(String[] parameters )
    {
    	 if ( this.currentDateFilter != null )
		{
	    	String[] newParameters = new String[parameters.length +2];
			System.arraycopy(parameters, 0, newParameters, 0, parameters.length);
			
			SimpleDateFormat sdf = SimpleDateFormatCache.getEditionConfigSQLDateFormat();
			String dateAsString = sdf.format(this.currentDateFilter);
			newParameters[parameters.length] = dateAsString;
			newParameters[parameters.length +1] = dateAsString;
			return newParameters;
		}
    	 return parameters;
    }

	public void filter(CharSequence constraint) {
		// Trace: "ab" becomes "%ab", and runQueryOnBackgroundThread turns it into "%ab%" for both
		// parameters; null becomes "%", which gives "%%". This string is never empty.
		CharSequence searchText = "%" + (constraint == null ? "" : constraint);
		((CursorAdapter) this.getAdapter()).getFilter().filter(searchText);
	}

	/**
	 * Columns are read by position: 0 id, 1 name, 2 location, 4 start and 5 end; column 3 is not
	 * read. Section lookups are delegated to the wrapped indexer.
	 */
	private class SessionListViewAdapter extends CursorAdapter implements SectionIndexer {

		private ICursorSectionIndexer indexer;
		private LayoutInflater layoutInflater;
		private static final int SESSION_ID_INDEX = 0;
        private static final int SESSION_NAME_INDEX =1;
        private static final int LOCATION_INDEX = 2;
        private static final int START_DATE_INDEX = 4;
        private static final int END_DATE_INDEX = 5;
		public SessionListViewAdapter(Context context, Cursor c) {
			super(context, c);
			this.layoutInflater = LayoutInflater.from(context);
			// Built on the name column of the first cursor; changeCursor points it at each later
			// cursor.
			this.indexer = SectionIndexerFactory.createAlphabetIndexer(c, SESSION_NAME_INDEX);
		}

		@Override
		public void bindView(View convertView, final Context context, Cursor cursor) {
			// The holder is the tag set in newView, so every bound row must come from newView.
			SessionHolder holder = (SessionHolder) convertView.getTag();
			final String sessionName = cursor.getString(SESSION_NAME_INDEX);
			holder.sessionName.setText(sessionName);
            final String location = cursor.getString(LOCATION_INDEX);
            final Date startDate = SQLiteQueryUtils.parseDateTime(cursor.getString(START_DATE_INDEX));
            final Date endDate = SQLiteQueryUtils.parseDateTime(cursor.getString(END_DATE_INDEX));
			final String formatTime = DateUtils.formatShortDayShortMonth(context, startDate);
            holder.date.setText(formatTime);
            holder.startTime.setText(DateUtils.formatHourMinute(context, startDate));
            holder.endTime.setText(DateUtils.formatHourMinute(context, endDate));

			// Values are captured as finals, so the listener reports this row's data even after
			// the cursor moves on.
			final int id = cursor.getInt(SESSION_ID_INDEX);
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The location is passed as modalPath and the row id as modalIndex.
					onClickListener.onClick(sessionName, location, startDate,
							endDate, id );
				}
			});
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			final View rowView = layoutInflater.inflate(R.layout.title_time_item, null);
			final SessionHolder sessionHolder = new SessionHolder();

			sessionHolder.sessionName = (TextView) rowView.findViewById(R.id.titleTextView);
			sessionHolder.startTime = (TextView) rowView.findViewById(R.id.db_starttime);
			sessionHolder.endTime = (TextView) rowView.findViewById(R.id.db_endtime);
			sessionHolder.date = (TextView) rowView.findViewById(R.id.dateTextView);

			rowView.setTag(sessionHolder);
			return rowView;
		}
		
		 @Override
        public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
            Cursor cursor = null;
            // An empty constraint falls back to the "%" defaults; both branches still append the
            // day parameters when a day is set.
            if (constraint.length() > 0) {
                String[] parameters = new String[]{constraint.toString() + "%",constraint.toString() + "%"} ;
                cursor = SQLiteQueryFactory.buildShowDataCursor(getContext(),query, addDateFilterParameter(parameters));
            } else {
                cursor = SQLiteQueryFactory.buildShowDataCursor(getContext(), query, addDateFilterParameter(EMPTY_PARAMETERS));
            }
            return cursor;
        }

        public int getPositionForSection(int section) {
			return indexer.getPositionForSection(section);
		}

		
		public int getSectionForPosition(int position) {
			int sectionForPosition = 0;
			try {
				sectionForPosition = indexer.getSectionForPosition(position);
			} catch (ArrayIndexOutOfBoundsException e) {
				// Out-of-range positions fall back to the first section
			}
		    return sectionForPosition;
		}

		@Override
		public void changeCursor(Cursor cursor) {
			// The indexer is switched first so that sections match the new cursor when the list
			// redraws; CursorAdapter.changeCursor also closes the old cursor.
			this.indexer.setCursor(cursor);
			super.changeCursor(cursor);
		}

		/**
		 * Used by Android to define letters shown before list sections.
		 */
		public Object[] getSections() {
			return this.indexer.getSections();
		}

	}

	private class SessionHolder {
		TextView sessionName;
		TextView date;
		TextView startTime;
		TextView endTime;
	}
}
