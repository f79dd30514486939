/*
 * Base adapter that inflates a fixed layout for each row and stores a subclass-made holder in the
 * view's tag, so binding reuses the holder instead of looking up child views again. bindView casts
 * the tag back to HolderType, so newHolder must return an object of that type.
 */
package com.syrivel.suggestion.ui.datalist;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrivel.atouch.infrastructure.view.datalist.DataListAdapter;

public abstract class AbstractEntityListAdapter<HolderType> implements DataListAdapter {

	private final LayoutInflater inflater;
	private final int layoutResId;
	
	protected AbstractEntityListAdapter(Context ctx, int layoutResId) {
		this.inflater = LayoutInflater.from(ctx);
		this.layoutResId = layoutResId;
	}
	
	@Override
	public View newView(Context ctx, Cursor c, ViewGroup parent) {
		// With a null parent, the layout params declared on the layout's root are not applied to
		// the row.
		View v = inflater.inflate(layoutResId, null);
		Object holder = newHolder(v, c);
		v.setTag(holder);
		return v;
	}

	@Override
	public void bindView(View v, Context ctx, Cursor c) {
		@SuppressWarnings(value = "unchecked")
		HolderType holder = (HolderType) v.getTag();
		bindHolder(v.getContext(), holder, c);
	}

	/**
	 * bind cursor information to the holder.
	 */
	protected abstract void bindHolder(Context ctx, HolderType holder, Cursor c);
	
	protected abstract Object newHolder(View v, Cursor c);
	
}
