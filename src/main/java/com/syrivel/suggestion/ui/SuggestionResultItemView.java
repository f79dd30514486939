/*
 * Builds one clickable suggestion row from an XML node. The constructor inflates the row layout,
 * loads the icon through the application's bitmap cache, and keeps the node's label, query and
 * target reference. register subscribes the row to resume events. On each resume it runs the
 * stored query against the close geozone ids saved in preferences and shows the label with the
 * resulting count. The row navigates to its target page only while that count is above zero. apply
 * does nothing, so the row is configured only from the node given at construction.
 */
package com.syrivel.suggestion.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrivel.android.core.settings.SherpaPreferences;
import com.syrivel.atouch.infrastructure.android.ATouchApplication;
import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.domain.event.IEventListenerRegister;
import com.syrivel.domain.event.OnResumeEventListener;
import com.syrivel.domain.view.IView;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.android.io.BitmapCache;
import com.syrivel.infrastructure.plist.XMLNode;
import com.syrivel.suggestion.R;

@Deprecated
public class SuggestionResultItemView extends LinearLayout implements IView<View>, OnResumeEventListener {

	private final String label;
	private final String query;
	private final String targetRef;
	
	public SuggestionResultItemView(final Context ctx, XMLNode node) {
		super(ctx);
		
		LayoutInflater inflater = LayoutInflater.from(ctx);
		inflater.inflate(R.layout.searchresultview_item, this);
		
		// Makes the row take its drawable state, such as pressed or focused, from its inflated
		// children, so the background set at the end can reflect it.
		addStatesFromChildren();
		setOrientation(HORIZONTAL);
		
		// The row fills the parent width and wraps its height; AbsListView params are the type
		// that list-based parents expect.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setLayoutParams(params);
		
		// Relies on the application context being an ATouchApplication; any other context type
		// throws ClassCastException here.
		BitmapCache bitmapCache = ((ATouchApplication)ctx.getApplicationContext()).bitmapCache;
		final String iconPath = node.getAttribute("icon");
		ImageView img = (ImageView) findViewById(R.id.listview_item_icon);
		img.setImageBitmap(bitmapCache.loadBitmap(ctx, iconPath));
		
		label = node.getAttribute("label");
		// The node's "count" attribute holds the SQL template run in onResume, not a number.
		query = node.getAttribute("count");
		targetRef = node.getAttribute("targetRef");
		
		setBackgroundResource(R.drawable.action_bar_item);
	}
	
	@Override
	public void addTo(IViewGroup<View> viewGroup) {
		viewGroup.add(this);
	}		
	
	@Override
	public void apply(IViewBehavior<View> behavior, XMLNode internalNode) {
	}
	
	@Override
	public void register(final IEventListenerRegister register) {
		register.registerListener(this);
	}

	@Override
	public void onResume() {
		final Context ctx = getContext();
		
		SherpaPreferences preferences = SherpaPreferences.open(ctx);
		// SuggestionResultView writes these ids, and they are bound below to the query's ":near"
		// placeholder.
		final String[] closeGeozoneIds = preferences.getStringArray("SUGGESTION_CLOSE_GEOZONE_IDS");
		
		final long count = SQLiteQueryFactory.buildShowDataQuery(ctx, query)
			.addStringArrayParam(":near", closeGeozoneIds)
			.execForLong();
		
		final String labelWithCount = ctx.getString(R.string.search_item_label, label, count);
		
		// Example: a count of 3 installs a listener that broadcasts a go-to-page intent for
		// targetRef. A count of 0 clears any earlier listener, so an empty suggestion cannot be
		// opened.
		if (count > 0) {
			setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					final Context vContext = v.getContext();
					
					Intent intent = NavigationIntentFactory.buildGoToPageIntent(vContext, targetRef);
					vContext.sendBroadcast(intent);
				}
			});
		} else {
			setOnClickListener(null);
		}
		
		// The title is rewritten on every resume, so the shown count follows the latest stored
		// geozone ids.
		TextView tv = (TextView) findViewById(R.id.listview_item_title);
		tv.setText(labelWithCount);
	}
	
}
