/*
 * Provides a full-window booth-selection dialog for picking a route's start and destination. The
 * view inflates its layout into itself and is then set as the content of a Dialog it owns. User
 * input (focus on either field, typing, list taps, the two action-bar buttons and the my-position
 * button) is forwarded to a BoothSelectionDialogPresenter. The presenter drives the view back
 * through the IBoothSelectionDialogUI methods. Both text fields share one watcher that filters the
 * same location list.
 */
package com.syrivel.infrastructure.android.activity.map;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrivel.android.R;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.dialog.StateDialog;
import com.syrivel.domain.map.utils.IBundle;
import com.syrivel.domain.map.utils.MapPositionResolver;
import com.syrivel.domain.wayfinding.ui.BoothSelectionDialogPresenter;
import com.syrivel.domain.wayfinding.ui.IBoothSelectionDialogUI;
import com.syrivel.infrastructure.android.view.ClearableEditText;
import com.syrivel.infrastructure.android.view.LocationListView;
import com.syrivel.infrastructure.android.view.actionbar.TwoButtonActionBar;

public class WayFindingDialog extends LinearLayout implements IBoothSelectionDialogUI, StateDialog {

	private Context context;
	private ClearableEditText originLocation;
	private ClearableEditText destinationLocation;
	private LocationListView locationListView;
	private BoothSelectionDialogPresenter presenter;
	private TextView myCurrentPositionButton;
	private TwoButtonActionBar actionBarButton;
	private Dialog dialog;
	/**
	 * Last known user position; when null, the my-position row is not made visible and
	 * userPositionAvailable reports false.
	 */
	private MapPosition currentLocation;

	/**
	 * Shared by both fields, so typing in either filters the single location list.
	 */
	private TextWatcher filterTextWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			locationListView.filter(s);
		}

	};

	public WayFindingDialog(Context context, WayFindingDialogListener listener, MapPosition currentLocation) {
		super(context);
		this.context = context;
		this.currentLocation = currentLocation;
		// buildView must run first because it creates locationListView, which the presenter
		// receives. The listeners it installs reach presenter only when an event fires, after
		// construction.
		buildView();
		presenter = new BoothSelectionDialogPresenter(this, locationListView, listener, new MapPositionResolver(
				context));
	}

	private void buildView() {
		inflate(context, R.layout.map_wayfinding_dialog, this);

		originLocation = (ClearableEditText) findViewById(R.id.booth_origin_selection_box);
		originLocation.setHint(context.getString(R.string.map_a_star_dialog_from));
		destinationLocation = (ClearableEditText) findViewById(R.id.booth_destination_selection_box);
		destinationLocation.setHint(context.getString(R.string.map_a_star_dialog_to));
		setFieldListener();

		myCurrentPositionButton = (TextView) findViewById(R.id.my_position);
		LinearLayout myCurrentPositionLayout = (LinearLayout) findViewById(R.id.my_position_layout);
		// The row is only made visible here; when there is no position, its visibility is whatever
		// the layout defines.
		if (currentLocation != null) {
			myCurrentPositionLayout.setVisibility(View.VISIBLE);
		}
		setMyCurrentPositionListener();

		actionBarButton = (TwoButtonActionBar) findViewById(R.id.actionbar);
		actionBarButton.setLeftButtonText(context.getString(R.string.cancel));
		actionBarButton.setRightButtonText(context.getString(R.string.button_map_find_path));
		actionBarButton.setLeftButtonImage(R.drawable.cancel_ta);
		actionBarButton.setRightButtonImage(R.drawable.route_white_m);
		setCustomActionBarButtonListener();

		// The list is created after the layout is inflated, because it is added into the
		// exhibitor_list container found in that layout.
		inflateLocationEntityListView();
		dialog = new Dialog(context);
		dialog.setContentView(this);
		dialog.setTitle(R.string.map_wayfinding_dialog_title);
		// The dialog window is stretched to fill the screen in both directions.
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	private void setMyCurrentPositionListener() {
		myCurrentPositionButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				presenter.onMyCurrentPositionClick();
			}
		});

	}

	private void setCustomActionBarButtonListener() {
		actionBarButton.setOnClickListenerLeftButton(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel closes the dialog without involving the presenter; find-path leaves
				// validation and closing to the presenter.
				dialog.cancel();
			}
		});
		actionBarButton.setOnClickListenerRightButton(new OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onFindPathButtonClick();
			}
		});
	}

	private void inflateLocationEntityListView() {
		locationListView = new LocationListView(context, new LocationListView.onItemClickListener() {

			@Override
			public void onClick(String geoZoneName, String geoZoneForeignID) {
				presenter.onBoothListItemClick(geoZoneName, geoZoneForeignID);
			}
		});

		LinearLayout layout = (LinearLayout) findViewById(R.id.exhibitor_list);
		layout.addView(locationListView);
	}

	private void setFieldListener() {
		originLocation.addTextChangedListener(filterTextWatcher);
		originLocation.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Only gaining focus is reported, so the presenter knows which field a list
				// selection should fill.
				if (hasFocus) {
					presenter.onStartBoothBoxClick();
				}
			}
		});
		destinationLocation.addTextChangedListener(filterTextWatcher);
		destinationLocation.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					presenter.onEndBoothBoxClick();
				}
			}
		});
	}

	@Override
	public void filterList(String constraint) {
		locationListView.filter(constraint);
	}

	@Override
	public void selectEndBoothBox() {
		destinationLocation.requestFocus();
	}

	@Override
	public void selectStartBoothBox() {
		originLocation.requestFocus();
	}

	@Override
	public void setEndBoothBoxText(String exhibitorName, String foreignId) {
		// The foreign ID is not kept by the view; only the display name is written into the field.
		destinationLocation.setText(exhibitorName);
	}

	@Override
	public void setStartBoothBoxText(String exhibitorName, String foreignId) {
		originLocation.setText(exhibitorName);
	}

	@Override
	public String getEndBoothBoxText() {
		// Returns the field's current text, which may be typed text rather than a name set from
		// the list.
		return destinationLocation.getText().toString();
	}

	@Override
	public String getStartBoothBoxText() {
		return originLocation.getText().toString();
	}

	@Override
	public void close() {
		dialog.dismiss();
	}

	@Override
	public void displayIdenticalBoothErrorMessage() {
		Toast.makeText(context, R.string.map_wayfinding_error_message_identical_booths, Toast.LENGTH_LONG).show();
	}

	@Override
	public void displayBoothNotSetErrorMessage() {
		Toast.makeText(context, R.string.map_wayfinding_error_booth_not_set, Toast.LENGTH_LONG).show();
	}

	@Override
	public MapPosition getLastUserPosition() {
		return currentLocation;
	}

	@Override
	public boolean userPositionAvailable() {
		// The presenter uses this to decide whether the my-position action can supply a start
		// position.
		return currentLocation != null;
	}

	@Override
	public void show() {
		dialog.show();
	}

	@Override
	public void saveState(IBundle savedInstance) {
		// State saving and restoring are passed through entirely to the presenter.
		presenter.saveState(savedInstance);
	}

	@Override
	public void restoreState(IBundle savedInstance) {
		presenter.restoreState(savedInstance);
	}

	/**
	 * Callback given to the presenter to receive the chosen start and destination positions.
	 */
	public interface WayFindingDialogListener {

		public void onWayFindingSelected(MapPosition start, MapPosition destination);

	}
}
