/*
 * Decorator that makes each row's frame open the entity's detail page. It broadcasts a smart
 * action intent built from the base url, a slash and the row's id. Its own EntityFrameHolder sits
 * in the view's tag and wraps the decorated adapter's holder. That holder is put back in the tag
 * only for the duration of the inner bindView call.
 */
package com.syrivel.suggestion.ui.datalist;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syrivel.atouch.infrastructure.view.datalist.DataListAdapter;
import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.suggestion.R;

/**
 * Makes the frame of each entity item clickable, navigating to the entity detail url.
 * The click listener is shared by all items.
 *
 */
class ClickableEntityListAdapter implements DataListAdapter {

	/**
	 * The listener keeps no state: it reads its target from the clicked frame's tag, so one
	 * instance serves every row.
	 */
	private static OnClickListener ON_FRAME_CLICK_LISTENER = new OnClickListener();
	
	private final DataListAdapter decoratedAdapter;
	private final String url;
	
	ClickableEntityListAdapter(DataListAdapter decoratedAdapter, String url) {
		this.decoratedAdapter = decoratedAdapter;
		
		// slashes are stripped, a single one is added before the id
		this.url = url.replaceAll("/", "");
	}

	@Override
	public View newView(Context ctx, Cursor cursor, ViewGroup parent) {
		View v = decoratedAdapter.newView(ctx, cursor, parent);
		
		EntityFrameHolder holder = new EntityFrameHolder(v.getTag());
		
		// Provisional; bindView reads the id again for the row actually being bound.
		holder.id = SQLiteQueryUtils.getInt(cursor, "id");
		holder.frame = (LinearLayout) v.findViewById(R.id.datalist_item_frame);
		
		v.setTag(holder);
		return v;
	}

	@Override
	public void bindView(View v, Context ctx, Cursor c) {
		EntityFrameHolder holder = (EntityFrameHolder) v.getTag();
		holder.id = SQLiteQueryUtils.getInt(c, "id");
		// Example: type "exhibitor" gives the url "exhibitordetail" in DataListAdapterBuilder, so
		// id 42 stores "exhibitordetail/42" on the frame under the frame's id key.
		holder.frame.setTag(R.id.datalist_item_frame, url +"/"+ holder.id);
		holder.frame.setOnClickListener(ON_FRAME_CLICK_LISTENER);
		
		// The inner adapter expects its own holder in the tag, so it is restored for the call and
		// the wrapper is put back afterwards; otherwise the cast at the top of the next bindView
		// would fail.
		v.setTag(holder.decoratedHolder);
		decoratedAdapter.bindView(v, ctx, c);
		v.setTag(holder);
	}
	
	/**
	 * Listener implementation on the frame
	 *
	 */
	private static class OnClickListener implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			
			// Reads the per-row URL that bindView stored under this key.
			String url = (String) v.getTag(R.id.datalist_item_frame);

			Context ctx = v.getContext();
			Intent intent = NavigationIntentFactory.newSmartActionIntent(url, ctx);				
			ctx.sendBroadcast(intent);
		}
		
	}
	
	/**
	 * View holder.
	 * Holder for clickable entity datalist
	 *
	 */
	class EntityFrameHolder extends AbstractSuggestionHolder {
		public int id;
		public LinearLayout frame;
		
		private final Object decoratedHolder;
		
		public EntityFrameHolder(Object decoratedHolder) {
			this.decoratedHolder = decoratedHolder;
		}
	}
	
}
