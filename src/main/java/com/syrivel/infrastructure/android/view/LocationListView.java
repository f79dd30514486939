/*
 * A fast-scrolling list of locations read from SQLite through a query string resource that takes
 * four parameters. The AttributeSet constructor runs the query with wildcard parameters and
 * installs a CursorAdapter. The adapter inflates each row once, fills it through a cached holder,
 * and keeps an alphabet section indexer on the title column in step with each new cursor. filter
 * wraps the text in wildcards and passes it to the adapter's filter, which reruns the query in the
 * background. Tapping a row reports its title and foreignid values to the listener.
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
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.domain.wayfinding.IExhibitorListProvider;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;
import com.syrivel.infrastructure.android.utils.dataindexer.ICursorSectionIndexer;
import com.syrivel.infrastructure.android.utils.dataindexer.SectionIndexerFactory;

public class LocationListView extends ListView implements IExhibitorListProvider { 
   
    /**
     * Field initializers run right after the ListView super constructor, so getContext() works
     * here and query is set before the constructor body builds the first cursor.
     */
    private final String query = getContext().getString(R.string.sql_req_select_geozone_booth_list);
	/**
	 * A lone "%" matches any value, so these parameters leave all four conditions open and list
	 * every row.
	 */
	private static final String[] EMPTY_PARAMETERS = { "%", "%", "%", "%" }; 

    private onItemClickListener listener;

    public static interface onItemClickListener {
    	public void onClick(String title, String foreignId);
    }
    
	public LocationListView(Context context, onItemClickListener listener) { 
		this(context, (AttributeSet)null); 
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1);
		setLayoutParams(layoutParams);
		// Click handlers read this field at click time, so a listener set here or later through
		// setOnLocationClickListener applies to every row.
		this.listener = listener; 
	}
	
	
	private class LocationListViewAdapter extends CursorAdapter implements ICursorSectionIndexer {

		private ICursorSectionIndexer indexer;

		private static final String GEOZONE_TYPE_COLUMN = "type";
		
		private static final String GEOZONE_TITLE_COLUMN = "title";
		
		private static final String GEOZONE_SUBTITLE_COLUMN = "hallName";

		private static final String HALL_NAME_COLUMN = "subtitle";

		public static final String EMPTY_TEXT = "";

		private static final String GEOZONE_FOREIGN_ID_COLUMN = "foreignid";

		private LayoutInflater layoutInflater;

		public LocationListViewAdapter(Context context, Cursor c) {
			super(context, c, true);
			layoutInflater = LayoutInflater.from(context);
			// The indexer is built from the initial cursor's title column.
			indexer = SectionIndexerFactory.createAlphabetIndexer(c, c.getColumnIndex(GEOZONE_TITLE_COLUMN));
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent){

			// for performance boost, use an holder and the "viewHolder" pattern
			View view = layoutInflater.inflate(R.layout.booth_item, null);

			// The holder caches the row's subviews, so bindView can reuse them without searching
			// the layout again.
			GeoZoneHolder holder = new GeoZoneHolder();
			holder.icon = (ImageView) view.findViewById(R.id.iconView);
			holder.title = (TextView) view.findViewById(R.id.title);
			holder.subtitle = (TextView) view.findViewById(R.id.subtitle);
			holder.hallName = (TextView) view.findViewById(R.id.hallName);
			holder.hallLayout = (RelativeLayout) view.findViewById(R.id.boothNumberLayout);
			view.setTag(holder);
			return view;
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			final GeoZoneHolder holder = (GeoZoneHolder) view.getTag();

			// get the columnValues
			String geoZoneType = cursor.getString(cursor.getColumnIndex(GEOZONE_TYPE_COLUMN));
			resolveImageView(holder.icon, geoZoneType);

			final String title = cursor.getString(cursor.getColumnIndex(GEOZONE_TITLE_COLUMN));
			holder.title.setText(title);

			// GEOZONE_SUBTITLE_COLUMN holds "hallName", so the subtitle view shows the hallName
			// column, and the hall view below shows the subtitle column.
			String subtitle = cursor.getString(cursor.getColumnIndex(GEOZONE_SUBTITLE_COLUMN));
			if(StringUtils.isNotNullAndNotEmpty(subtitle)){
				holder.subtitle.setVisibility(View.VISIBLE);
				holder.subtitle.setText(subtitle);
			}else{
				holder.subtitle.setVisibility(View.GONE);
				holder.subtitle.setText(EMPTY_TEXT);
			}

			String hallName = cursor.getString(cursor.getColumnIndex(HALL_NAME_COLUMN));
			if(StringUtils.isNotNullAndNotEmpty(hallName)){
				holder.hallLayout.setVisibility(View.VISIBLE);
				holder.hallName.setVisibility(View.VISIBLE);
				holder.hallName.setText(hallName);
			}else{
				// The whole booth number layout is hidden along with its text.
				holder.hallLayout.setVisibility(View.GONE);
				holder.hallName.setVisibility(View.GONE);
				holder.hallName.setText(EMPTY_TEXT);
			}

			final String foreignID = cursor.getString(cursor.getColumnIndex(GEOZONE_FOREIGN_ID_COLUMN));
			// Each bind attaches a new handler that captures this row's title and foreignid.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onClick(title, foreignID);
				}
			});
		}

		/**
		 * For types other than these three, the image left on a recycled view is kept.
		 */
		private void resolveImageView(ImageView imageView, String boothType){
			if(boothType.equalsIgnoreCase("geo_zone")){
				imageView.setImageResource(R.drawable.locate_arrow_m);
			} else if(boothType.equalsIgnoreCase("exhibitor")){
				imageView.setImageResource(R.drawable.easel_yellow_l);
			} else if(boothType.equalsIgnoreCase("session")){
				imageView.setImageResource(R.drawable.hat_green_l);
			}
		}

		@Override
		public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
			Cursor cursor = null;
			if (constraint.length() > 0) {
				// filter has already added a leading "%", so "ha" becomes "%ha%" in all four
				// parameters and matches anywhere in the value.
				String[] parameters = {constraint.toString() +"%",constraint.toString() +"%",constraint.toString() +"%",constraint.toString() +"%"}; 
				cursor = SQLiteQueryFactory.buildShowDataCursor(getContext(), query, parameters);
			} else {
				cursor = SQLiteQueryFactory.buildShowDataCursor(getContext(), query, EMPTY_PARAMETERS);
			}
			return cursor;
		}

		@Override
		public int getPositionForSection(int section) {
			return indexer.getPositionForSection(section);
		}


		@Override
		public int getSectionForPosition(int position) {
			// A position outside the indexer's range falls back to section 0.
			int section = 0;
			try{
				section = indexer.getSectionForPosition(position);
			}catch(ArrayIndexOutOfBoundsException e){
				// fall back to the first section
			}
			return section;
		}

		@Override
		public Object[] getSections() {
			return indexer.getSections();
		}

		@Override
		public void setCursor(Cursor cursor) {
			// Only the indexer changes here; the adapter's own cursor changes through
			// changeCursor.
			indexer.setCursor(cursor);
		}

		@Override
		public void changeCursor(Cursor cursor) {
			// The indexer is switched before super replaces, and closes, the old cursor, so
			// section lookups match the new rows.
			indexer.setCursor(cursor);
			super.changeCursor(cursor);
		}
	}

	private class GeoZoneHolder{
		ImageView icon;
		TextView title;
		TextView subtitle;
		RelativeLayout hallLayout;
		TextView hallName;
	}

	public LocationListView(Context context, AttributeSet attrs) { 
		super(context, attrs);
		// prepare the SQLRequest and the CursorAdapter

		Cursor cursor = SQLiteQueryFactory.buildShowDataCursor(getContext(), query, EMPTY_PARAMETERS);

		LocationListViewAdapter adapter = new LocationListViewAdapter(getContext(), cursor); 
		// and set it as the adapter to provide data
		setAdapter(adapter);
		
		setFastScrollEnabled(true);
		setDivider(getResources().getDrawable(R.drawable.divider));
		setBackgroundResource(R.color.white);
		
	}

	public void setOnLocationClickListener(onItemClickListener listener) { 
		this.listener = listener; 
	}

	@Override
	public void filter(CharSequence constraint) {
		// A null constraint becomes "", which runQueryOnBackgroundThread answers with the wildcard
		// parameters, listing every row. Any other constraint gets a leading "%" here and a
		// trailing one added there.
		String s = constraint == null ? "" : "%" + constraint;
		CursorAdapter adapter = (CursorAdapter) getAdapter();
		Filter filterable = adapter.getFilter();
		filterable.filter(s);
	}
}
