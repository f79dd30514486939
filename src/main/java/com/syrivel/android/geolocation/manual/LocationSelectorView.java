/*
 * A LinearLayout that inflates a booth search box above a location list. Each text change in the
 * box filters the list. Taps on list entries go to the listener given at construction.
 */
package com.syrivel.android.geolocation.manual;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.LinearLayout;

import com.syrivel.infrastructure.android.view.ClearableEditText;
import com.syrivel.infrastructure.android.view.LocationListView;

public class LocationSelectorView extends LinearLayout {

	private LocationListView locationListView;
	private final LocationListView.onItemClickListener onItemClickListener;
	/**
	 * Created when the field is declared but only used once buildView has set locationListView,
	 * because text changes only arrive after it is attached to the search box.
	 */
	private TextWatcher filterTextWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(final Editable s) {}
		@Override
		public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {}
		@Override
		public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
			// Filtering runs on every change, so each keystroke narrows the list to the current
			// text.
			locationListView.filter(s);
		}
	};
	public LocationSelectorView(final Context context, final LocationListView.onItemClickListener onItemClickListener) {
		super(context);
		this.onItemClickListener = onItemClickListener;
		buildView(context);
	}
	
	private void buildView(final Context context) {
		inflate(context, R.layout.item_selection_layout, this);
		locationListView = (LocationListView) findViewById(R.id.exhibitor_list_view);
		// The listener must be stored before buildView runs, because it is attached here during
		// construction.
		locationListView.setOnLocationClickListener(onItemClickListener);
		ClearableEditText boothLocationEditText = (ClearableEditText) findViewById(R.id.booth_search_box);
		boothLocationEditText.setHint(context.getString(R.string.search_booth_hint));
		boothLocationEditText.addTextChangedListener(filterTextWatcher);
	}

}
