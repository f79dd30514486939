/*
 * Implements the domain Dialog with a platform dialog that shows holds LocationSelectorView. Each
 * call to show builds a new platform dialog, pre-fills the search box when there is initial text,
 * and fills the screen. Picking a row dismisses the dialog, turns the row's foreign object id into
 * a map position as a geozone, and hands that position to the listener.
 */
package com.syrivel.infrastructure.android.activity.map;

import android.content.Context;
import android.view.WindowManager;
import android.widget.EditText;

import com.syrivel.android.R;
import com.syrivel.android.geolocation.manual.LocationSelectorView;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.dialog.Dialog;
import com.syrivel.domain.map.utils.MapPositionResolver;
import com.syrivel.domain.map.utils.PositionResolver;
import com.syrivel.infrastructure.android.view.LocationListView;

/**
 * Lets the user search a location in the searchable booth list. The picked location is resolved
 * into a map position for the listener, then the dialog closes.
 */
public class LocationSearchDialog implements Dialog {

	private final Context context;
	private final LocationDialogListener listener;
	/**
	 * May be null or empty, and then the search box stays empty.
	 */
	private final String initialText;

	public LocationSearchDialog(Context context, LocationDialogListener listener, String initialText) {
		this.context = context;
		this.listener = listener;
		this.initialText = initialText;
	}

	@Override
	public void show() {
		// Final so the row listener can dismiss it; a new one is created on each call.
		final android.app.Dialog dialog = new android.app.Dialog(context);
		LocationSelectorView selectorView = new LocationSelectorView(context, new LocationListView.onItemClickListener() {
			@Override
			public void onClick(String name, String foreignObjectId) {
				// Dismissed before the position is resolved, so the dialog is already gone when
				// the listener runs.
				dialog.dismiss();
				PositionResolver positionResolver = new MapPositionResolver(context);
				MapPosition position = positionResolver.newPositionFromGeozone(foreignObjectId);
				listener.onLocationSelected(position);
			}
		});
		// Setting the text runs the list filter, so the dialog opens on the matching locations.
		if (initialText != null && initialText.length() > 0) {
			// The search box is looked up inside the selector view, not in an activity layout.
			EditText searchBox = (EditText) selectorView.findViewById(R.id.booth_search_box);
			searchBox.setText(initialText);
		}
		dialog.setContentView(selectorView);
		dialog.setTitle(R.string.select_booth_dialog_title);
		// Fills the screen so the searchable list has room.
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		dialog.show();
	}

	/**
	 * Receives the location picked in the dialog.
	 */
	public interface LocationDialogListener {
		void onLocationSelected(MapPosition location);
	}
}
