/*
 * A menu item that shows read-only text and does nothing when performAction is called. inflate
 * keeps the TextView it creates, so setText updates the most recently inflated view and can be
 * called only after inflate.
 */
package com.syrivel.infrastructure.android.view.map;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrivel.android.R;

/**
 * This class is used to show a text and not perform an action.
 */
public class MapTextNullAction implements MapMenuAction {
	private TextView textView;

	public MapTextNullAction() {
	}

	@Override
	public void performAction(View view) {

	}

	public void setText(String text) {
		textView.setText(text);
	}

	@Override
	public View inflate(LayoutInflater inflater, ViewGroup parent) {
		View view = inflater.inflate(R.layout.map_menu_item_readonly_text, parent, false);

		textView = (TextView) view.findViewById(R.id.text_button);
		textView.setClickable(false);
		
		return view;
	}
}
