/*
 * Decorator that adds three flag images to each row. newView wraps the inner holder in a
 * FlaggedEntityHolder that holds the three ImageViews. bindView sets each image's visibility with
 * ViewUtil.displayFlag on its FLAG column. It then hands the row to the wrapped adapter with the
 * inner holder temporarily back in the tag.
 */
package com.syrivel.suggestion.ui.datalist;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syrivel.atouch.infrastructure.view.datalist.DataListAdapter;
import com.syrivel.suggestion.R;
import com.syrivel.util.ViewUtil;

/**
 * Adds a flag display capability to the data list provided.
 * <p>
 * this adapter manages up to 3 flags, shown according to the FLAG_1, FLAG_2
 * and FLAG_3 columns of the entity.
 */
class FlaggedListAdapter implements DataListAdapter {

	private final DataListAdapter decoratedAdapter;

	FlaggedListAdapter(DataListAdapter decoratedAdapter) {
		this.decoratedAdapter = decoratedAdapter;
	}

	@Override
	public View newView(Context ctx, final Cursor c, ViewGroup parent) {
		View v = decoratedAdapter.newView(ctx, c, parent);

		FlaggedEntityHolder holder = new FlaggedEntityHolder(v.getTag());

		// rapatriment des widget flags
		holder.flag1 = (ImageView) v.findViewById(R.id.db_flag_1);
		holder.flag2 = (ImageView) v.findViewById(R.id.db_flag_2);
		holder.flag3 = (ImageView) v.findViewById(R.id.db_flag_3);

		v.setTag(holder);

		return v;
	}

	@Override
	public void bindView(View v, final Context ctx, final Cursor c) {
		FlaggedEntityHolder holder = (FlaggedEntityHolder) v.getTag();

		holder.flag1.setVisibility(ViewUtil.displayFlag(c, "FLAG_1"));
		holder.flag2.setVisibility(ViewUtil.displayFlag(c, "FLAG_2"));
		holder.flag3.setVisibility(ViewUtil.displayFlag(c, "FLAG_3"));

		// The inner adapter casts the tag to its own holder type, so the original holder is
		// restored for the call. The wrapper is reinstated afterwards, ready for the next bind of
		// this view.
		v.setTag(holder.decoratedHolder);
		decoratedAdapter.bindView(v, ctx, c);
		v.setTag(holder);
	}

	/**
	 * Keeps the wrapped adapter's holder so the tag can be swapped back during binding.
	 */
	private class FlaggedEntityHolder {
		public ImageView flag1;
		public ImageView flag2;
		public ImageView flag3;

		private final Object decoratedHolder;

		private FlaggedEntityHolder(Object decoratedHolder) {
			this.decoratedHolder = decoratedHolder;
		}
	}

}
