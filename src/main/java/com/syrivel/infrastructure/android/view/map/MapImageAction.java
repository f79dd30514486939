package com.syrivel.infrastructure.android.view.map;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.syrivel.android.R;

/**
 * This class can be used to create a menu item in the map menu.
 */
public abstract class MapImageAction implements MapMenuAction {
	private int drawable;

	/**
	 * drawable is a resource ID applied to the image button in every inflated view.
	 */
	protected MapImageAction(int drawable) {
		this.drawable = drawable;
	}

	@Override
	public View inflate(LayoutInflater inflater, ViewGroup parent) {
		// attachToRoot is false, so the caller decides where the view is added.
		View view = inflater.inflate(R.layout.map_menu_item, parent, false);

		ImageButton labelView = (ImageButton) view.findViewById(R.id.image_button);
		labelView.setImageResource(drawable);

		return view;
	}
}
