/*
 * A list view that runs a SQL query from its XML node and shows one row per result, with the
 * page's target parameter and a chosen sort order applied to that query. Rows come either from an
 * adapter factory registered by a plugin for the data type, or from a binder and a cursor adapter
 * when no factory resolves. The query is run after intent extras are injected and again on every
 * resume. Tapping a row broadcasts navigation to the target page, passing the row's id as the
 * target parameter value. An image loader is paused while the list scrolls and on pause, and
 * resumed when scrolling stops and on resume.
 */
package com.syrivel.infrastructure.android.view.data;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CursorAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.Toast;

import com.syrivel.android.R;
import com.syrivel.android.core.logger.Logger;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.atouch.infrastructure.android.image.ImageLoaderFacade;
import com.syrivel.atouch.infrastructure.runtime.PluginFactory;
import com.syrivel.atouch.infrastructure.view.datalist.ListAdapterFactory;
import com.syrivel.atouch.infrastructure.view.datalist.ListAdapterFactoryRegister;
import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.domain.event.IEventListenerRegister;
import com.syrivel.domain.event.OnOptionalMenuButtonClickedEventListener;
import com.syrivel.domain.event.OnPauseEventListener;
import com.syrivel.domain.event.OnResumeEventListener;
import com.syrivel.domain.view.IOptionsMenuViewDecorator;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.infrastructure.android.appdriver.injection.IntentExtrasReceiver;
import com.syrivel.infrastructure.android.appdriver.injection.annotations.InjectIntentExtraString;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;
import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.android.utils.dataindexer.ICursorSectionIndexer;
import com.syrivel.infrastructure.android.utils.dataindexer.SectionIndexerFactory;
import com.syrivel.infrastructure.android.view.data.binder.IDataListItemBinder;
import com.syrivel.infrastructure.android.view.data.event.DataListViewEventRegister;
import com.syrivel.infrastructure.android.view.data.group.GroupInjector;
import com.syrivel.infrastructure.android.view.data.group.GroupParser;
import com.syrivel.infrastructure.android.view.data.group.SortGroup;
import com.syrivel.infrastructure.plist.XMLNode;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataListView extends ListView implements IViewGroup<View>, IntentExtrasReceiver, AbsListView.OnScrollListener, OnResumeEventListener, OnPauseEventListener, OnOptionalMenuButtonClickedEventListener {

	public static final String DATA_TYPE_KEY = "DATA_TYPE_KEY";
	private static final String SQL_NODE_TAG = "sql";
	/**
	 * Page opened when a row is tapped.
	 */
	private final String targetRef;
	private final String dataType;
	/**
	 * Node SQL with an "_id" column already added; tokens and sorting are applied later, in
	 * buildQuery.
	 */
	private String rawSQlRequest;
	private String query;
	/**
	 * Set only when no adapter factory resolves; the cursor adapter needs it for every row.
	 */
	private IDataListItemBinder viewBinder;
	private ListAdapterFactory listAdapterFactory;
	
	private @InjectIntentExtraString("targetParameterName") String targetParameterName;
	private @InjectIntentExtraString("targetParameterValue") String targetParameterValue;
	
	/**
	 * Name sent with each tapped row's id, so the next page can substitute that id into its own
	 * query.
	 */
	private String targetParameterToSend;
	private SortGroup currentSortingStrategy;
	private List<SortGroup> sortingGroups;
	private ImageLoaderFacade imageLoader;
	private final DataListViewEventRegister eventRegister = new DataListViewEventRegister();
	
	/**
	 * Fires once, 500 ms after scrolling stops, and resumes image loading; onScrollStateChanged
	 * cancels it when scrolling starts again.
	 */
	private CountDownTimer scrollIdleTimer = new CountDownTimer(500, 500) {
        @Override
        public void onTick(long millisUntilFinished) { }

        @Override
        public void onFinish() {
            imageLoader.resume();
        }
    };
    
	
	public DataListView(Context context, XMLNode node) {
		super(context);
		
		rawSQlRequest = getSQLRequest(node);
		dataType = node.getAttribute("dataType");
		
		ListAdapterFactoryRegister register = new ListAdapterFactoryRegister();
		PluginFactory.implementationsOf(ListAdapterFactory.class).each().register(register);
		
		// A factory that resolves leaves viewBinder null. If resolving throws, the binder path is
		// used instead, so exactly one of the two is set.
		try {
			String subLayoutRef = node.getAttribute("subLayoutRef");
			listAdapterFactory = register.resolveDataListAdapter(dataType, subLayoutRef);
		} catch (Exception e) {
			DataListItemFactory factory = new DataListItemFactory();
			viewBinder = factory.buildDataListItemStrategy(context, node);
			viewBinder.register(eventRegister);
		}
		
		targetParameterToSend = node.getAttribute("targetParameterName");
		targetRef = node.getAttribute("targetRef");
		// Match parent for the dataList
		this.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		try {
			this.setOverscrollFooter(context.getResources().getDrawable(R.drawable.listview_overscroll_footer));
		} catch (Throwable t) {
			Logger.getLogger().d(DataListView.class, "Footer color not included", t);
		}
		this.setDivider(getResources().getDrawable(R.drawable.divider));
		this.setFastScrollEnabled(true);
        
		
		// Sort groups are read only when there is exactly one "groups" child; otherwise the
		// options menu stays empty.
		List<XMLNode> groupsNode = node.getChildNodesByTag("groups");
		if (groupsNode != null) {
			if (groupsNode.size() == 1) {
				XMLNode groupNode = groupsNode.get(0);
				sortingGroups = GroupParser.parse(groupNode);
			}
		}
        imageLoader = new ImageLoaderFacade(context);
	}

	@Override
	public void onInjectionDone() {
		refreshData();
	}
	
	/**
	 * Reads the extras and sort group as they are now, so it must run after injection. Called from
	 * onInjectionDone and onResume.
	 */
	private void refreshData() {
		Context context = getContext();
		
		query = buildQuery();
		if (listAdapterFactory != null) {
			ListAdapter adapter = listAdapterFactory.newListAdapter(context, query);
			if (adapter.isEmpty()) {
				Toast.makeText(context, "No item found", Toast.LENGTH_SHORT).show();
			}
			setAdapter(adapter);
		} else {
			Cursor cursor = SQLiteQueryFactory.buildShowDataCursor(context, query);
			if (cursor.getCount() == 0) {
				Toast.makeText(context, "No item found", Toast.LENGTH_SHORT).show();
			}
			if (getAdapter() instanceof DataListViewAdapter) {
				// The shown adapter takes the new rows, even none, and closes its old cursor; a new
				// adapter would leave the old one to the list's fast scroller, which still reads it.
				((DataListViewAdapter) getAdapter()).changeCursor(cursor);
			} else if (cursor.getCount() == 0) {
				// No adapter is created for an empty first result, so requery has nothing to swap
				// into until a later refresh finds rows.
				cursor.close();
			} else {
				setAdapter(new DataListViewAdapter(context, cursor));
				// Scroll events matter only on the cursor path, where images are loaded while rows
				// are bound.
				setOnScrollListener(this);
			}
		}
	}
	
	/**
	 * The page's SQL with the common tokens, the target parameter of the intent and the sort group
	 * chosen in the options menu.
	 */
	private String buildQuery() {
		String query = getQuery(rawSQlRequest);
		if (targetParameterName != null) {
			// Escape quotes so the value stays inside its SQL string literal
			String escapedValue = String.valueOf(targetParameterValue).replace("'", "''");
			// Pattern.quote and quoteReplacement make the name and value literal, so regex
			// characters or "$" in them are not interpreted.
			query = query.replaceAll(Pattern.quote(":" + targetParameterName), Matcher.quoteReplacement("'" + escapedValue + "'"));
		}
		if (currentSortingStrategy != null) {
			query = GroupInjector.injectIntoSQLQuery(query, currentSortingStrategy);
		}
		return query;
	}

	private String getSQLRequest(XMLNode node){
		XMLNode sqlNode = node.getUniqueChildNodesByTag(SQL_NODE_TAG);
		String sqlRequest = sqlNode.getContent();
		return addSpecificClauseNeededByCursorAdapter(sqlRequest);
	}
	
	/**
	 * CursorAdapter needs a column named "_id". The regex finds the table alias before ".id" or
	 * before a "... AS id" column. Example: "SELECT e.id, e.name FROM exhibitor e" finds alias
	 * "e", so "e.id AS _id," is inserted ahead of it and the "id" column that bindView reads
	 * stays.
	 */
	private String addSpecificClauseNeededByCursorAdapter(String sqlRequest){
		String tableAlias = StringUtils.resolveMatchedCaseInsensitiveString(sqlRequest, "(?<=(\\s|,))[0-9a-zA-Z_-]*(?=(\\.id|\\..* AS id))");
		int index = StringUtils.resolveFirstIndexOfCaseInsensitiveMatchedString(sqlRequest, "(?<=(\\s|,))[0-9a-zA-Z_-]*(?=(\\.id|\\..* AS id))");
		String clause = tableAlias + ".id AS _id,";
		// Without an alias, the bare " id," column is renamed in place.
		if (index == -1) { // id without prefix
			return sqlRequest.replace(" id,", " id AS _id,");
		} else {
			return sqlRequest.substring(0, index) + clause + sqlRequest.substring(index);
		}
	}


	@Override
	public void addTo(IViewGroup<View> parentView) {
		parentView.add(this);
	}


	@Override
	public void apply(IViewBehavior<View> strategy, XMLNode node) {
		 
	}
	
	@Override
	public void register(IEventListenerRegister reg) {
		// The casts pick which listener overload each registration uses.
		reg.registerListener((OnResumeEventListener) this);
		reg.registerListener((OnPauseEventListener) this);
		reg.registerListener((OnOptionalMenuButtonClickedEventListener) this);
	}

	@Override
	public void add(View view) { }

	@Override
	public void onPause() {
		imageLoader.pause();
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { }
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Zero is the idle scroll state; any other state stops image loading until the list has
		// been idle for the timer's 500 ms.
		if (scrollState == 0) {
			scrollIdleTimer.start();
		} else {
			imageLoader.pause();
			scrollIdleTimer.cancel();
		}
		// Binders registered on eventRegister get every scroll state after the image loader has
		// handled it.
		eventRegister.fireOnScrollStateChangedEvent(scrollState);
	}

	@Override
	public void onResume() {
		// Binder listeners run first; the list then queries again so rows changed on other pages
		// show up.
		eventRegister.fireOnResumeEvent(this);
		refreshData();
		imageLoader.resume();
	}
	
	
	/**
	 * Applies a new sort order. On the cursor path it swaps the cursor and rebuilds the section
	 * index. On the factory path it rebuilds the whole adapter. With no adapter and no factory it
	 * does nothing.
	 */
	public void requery() {
    	ListAdapter adapter = this.getAdapter();
    	if (adapter != null && adapter instanceof DataListViewAdapter ) {
    		query = buildQuery();
    		Cursor cursor = SQLiteQueryFactory.buildShowDataCursor(getContext(), query);
			((DataListViewAdapter) adapter).changeCursor(cursor);
			if (currentSortingStrategy != null) {
				ICursorSectionIndexer newIndexer;
				// The alphabet indexer keys on the first sort field only; other sort types and
				// ALPHA groups without fields get a null indexer.
				if (currentSortingStrategy.getSortType().equals(SortGroup.SortType.ALPHA) && currentSortingStrategy.getFieldsSort().length > 0) { 
				 	String columnName = currentSortingStrategy.getFieldsSort()[0].getFieldName();
				 	newIndexer = SectionIndexerFactory.createAlphabetIndexer(cursor, columnName);
				} else {
					newIndexer = SectionIndexerFactory.createNullIndexer();
				}
				((DataListViewAdapter) adapter).setIndexer(newIndexer);
			}
    	} else if (listAdapterFactory != null) {
    		// the lists of the registered factories are built again with the query
    		refreshData();
    	}
	}
	
    protected String getQuery(String rawQuery){
    	return SQLQueryFilter.replaceCommonToken(getContext(), rawQuery);
    }
	
	
	@Override
	public void onClick(IOptionsMenuViewDecorator items) {
		items.clearAllItems();
		// Menu item ids are positions in sortingGroups, and onItemSelected relies on that to pick
		// the group.
		if (sortingGroups == null) {
			return;
		}
		for (int i = 0; i != sortingGroups.size(); i++) {
			items.addMenuItem(i, sortingGroups.get(i).getLabel());
		}
	}

	@Override
	public void onItemSelected(int itemId) {
		// itemId must be a position added in onClick.
		currentSortingStrategy = sortingGroups.get(itemId);
    	requery();
	}	
	
	
	
	@Override
	public void onCompositionComplete() { }
	
	
	
	/**
	 * Delegates row views to viewBinder and fast-scroll sections to an indexer that must always be
	 * attached to the current cursor.
	 */
	private class DataListViewAdapter extends CursorAdapter implements SectionIndexer {

		private ICursorSectionIndexer indexer;
		private LayoutInflater inflater;

		public DataListViewAdapter(Context context, Cursor c) {
			super(context, c);
			this.indexer = viewBinder.getIndexer(context, c);
			this.inflater = LayoutInflater.from(context);
		}

		/**
		 * The new indexer is given the cursor the adapter already holds, because changeCursor in
		 * requery ran before it existed.
		 */
		public void setIndexer(ICursorSectionIndexer newIndexer) {
			this.indexer = newIndexer;
			newIndexer.setCursor(getCursor());
		}
		
		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			viewBinder.bindView(inflater, view, context, cursor, DataListView.this, imageLoader);
			// The id is captured per bind because list views are recycled, so the listeners set
			// below are replaced on every bind.
			final String id = SQLiteQueryUtils.getStringFromFieldName(cursor, "id");
			boolean featured = SQLiteQueryUtils.getBoolean(cursor, "featured");
			// The "featured" column picks the cell background and lets the binder restyle the row.
			if (featured) {
				view.setBackgroundResource(R.drawable.data_list_featured_cell_background);
				viewBinder.applyFeaturedLayoutStyle(view);
			} else {
				view.setBackgroundResource(R.drawable.data_list_cell_background);
				viewBinder.applyStandardLayoutStyle(view);
			}
			view.setClickable(true);
			view.setFocusable(true);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = NavigationIntentFactory.buildGoToPageIntentWithStickyExtras(v.getContext(), targetRef);
					intent.putExtra("targetParameterName", targetParameterToSend);
					intent.putExtra("targetParameterValue", id);
					intent.putExtra(DataListView.DATA_TYPE_KEY, DataListView.this.dataType);
					// Listeners may change the intent before it is broadcast.
					eventRegister.fireOnClickEvent(v, intent);
					v.getContext().sendBroadcast(intent);
				}
			});
			view.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					viewBinder.onItemLongClick(DataListView.this, v, dataType, id);
					return true;
				}
			});
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			return viewBinder.newView(inflater, context, cursor, parent);
		}

		@Override
		public int getPositionForSection(int section) {
			// The cursor is set again before each lookup so the index follows the adapter's
			// current rows.
			indexer.setCursor(getCursor());
			return indexer.getPositionForSection(section);
		}

		@Override
		public int getSectionForPosition(int position) {
			int section = 0;
			try {
				// An out-of-range position maps to section 0 instead of throwing.
				section = indexer.getSectionForPosition(position);
			} catch (ArrayIndexOutOfBoundsException e) { }
			return section;
		}

		@Override
		public Object[] getSections() {
			return indexer.getSections();
		}

		@Override
		public void changeCursor(Cursor cursor) {
			// The indexer moves to the new cursor before the superclass closes the old one.
			this.indexer.setCursor(cursor);
			super.changeCursor(cursor);
		}
		
	}

}
