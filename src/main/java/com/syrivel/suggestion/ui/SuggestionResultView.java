/*
 * Shows the suggestion overview list and keeps the set of geozones near the user's last known
 * position up to date. Every resume event, and every tap on the refresh action in the options
 * menu, goes through refreshView. refreshView alternates between two steps using the
 * geoZoneRefreshIsRequired flag. One call launches GeoLocationRequestActivity to obtain a new
 * position. The next reads that position from preferences, turns nearby geozone foreign ids into
 * database ids and stores them under SUGGESTION_CLOSE_GEOZONE_IDS, which the result items and
 * adapter factories read for their :near parameter.
 */
package com.syrivel.suggestion.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.syrivel.android.common.animation.SimpleAnimationListener;
import com.syrivel.android.core.settings.SherpaPreferences;
import com.syrivel.atouch.infrastructure.android.ATouchApplication;
import com.syrivel.atouch.infrastructure.android.intentdecorator.GeoLocationRequestActivity;
import com.syrivel.domain.event.IEventListenerRegister;
import com.syrivel.domain.event.OnResumeEventListener;
import com.syrivel.domain.event.onMenuEventListener;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;
import com.syrivel.infrastructure.android.db.SQLiteQuery;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;
import com.syrivel.infrastructure.android.view.list.CustomListView;
import com.syrivel.infrastructure.plist.XMLNode;
import com.syrivel.suggestion.R;
import com.syrivel.suggestion.SuggestedGeoZoneRepository;

import java.util.List;

public class SuggestionResultView extends CustomListView implements OnResumeEventListener, onMenuEventListener, View.OnClickListener {

	private static final String FOREIGN_IDS_TOKEN = ":foreignids";
	/**
	 * Starts true so the first resume asks for a location; every refreshView call flips it.
	 */
	private boolean geoZoneRefreshIsRequired = true;
	private final Animation loadingAnimation;

	public SuggestionResultView(Context ctx, XMLNode node) {
		super(ctx, node);
		loadingAnimation = AnimationUtils.loadAnimation(ctx, R.anim.blinking);
	}

	@Override
	public void onResume() {
		refreshView();
	}

	private void refreshView() {
		// Alternates between requesting a new geolocation and refreshing the close geozones
		ATouchApplication application = (ATouchApplication) getContext().getApplicationContext();
		// Trace: the first resume, with the flag true, starts the location activity and clears the
		// flag. The resume after its return refreshes the ids and sets the flag again. A later
		// resume with cameFromBack true goes straight to the refresh branch.
		boolean cameFromBack = application.cameFromBack();

		if (geoZoneRefreshIsRequired && !cameFromBack) {
			loadingAnimation.start();
			startGeolocationRequestActivity();
			geoZoneRefreshIsRequired = false;
		} else {
			loadingAnimation.cancel();
			refreshGeoZoneIds();
			geoZoneRefreshIsRequired = true;
		}
	}

	private void refreshGeoZoneIds() {
		Context ctx = getContext();

		SherpaPreferences preferences = SherpaPreferences.open(ctx);
		
		// Reads the position and floor plan stored in preferences; they define the area searched
		// for nearby geozones.
		float xMap = preferences.getFloat("GEOLOCATION_COORDINATE_X");
		float yMap = preferences.getFloat("GEOLOCATION_COORDINATE_Y");
		String floorPlanName = preferences.getString("GEOLOCATION_COORDINATE_FLOORPLAN");

		SuggestedGeoZoneRepository repository = new SuggestedGeoZoneRepository(ctx);

		String[] geoZonesIds = retrieveAllGeoZoneIds(repository.findAllGeoZoneIdsInArea(xMap, yMap, floorPlanName)
				.getForeignIds());
		preferences.storeStringArray("SUGGESTION_CLOSE_GEOZONE_IDS", geoZonesIds);
	}

	/**
	 * Binds the foreign ids to :foreignids and returns the "id" column of each returned row, one
	 * string per row.
	 */
	private String[] retrieveAllGeoZoneIds(String[] foreignIds) {
		List<String> ids = SQLiteQueryFactory.buildShowDataQuery(getContext(), R.string.sql_select_geozone_ids_by_foreignids)
				// rapatriement des foreignIds
				.addStringArrayParam(FOREIGN_IDS_TOKEN, foreignIds)
				// rapatriement des ids
				.list(new SQLiteQuery.SqliteTemplate<String>() {
					@Override
					public String execute(Cursor c) throws Exception {
						int colIdx = c.getColumnIndex("id");
						return c.getString(colIdx);
					}
				});

		return ids.toArray(new String[ids.size()]);
	}

	private void startGeolocationRequestActivity() {
		Intent addBrandNewTaskIntent = new Intent(getContext(), GeoLocationRequestActivity.class);
		// The new-task flag lets startActivity work even when the view's context is not an
		// Activity.
		addBrandNewTaskIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		addBrandNewTaskIntent.putExtra("DECORATE_INTENT_KEY", DecoratedIntent.NULL);
		getContext().startActivity(addBrandNewTaskIntent);
	}

	@Override
	public void register(final IEventListenerRegister register) {
		register.registerListener((OnResumeEventListener) this);
		register.registerListener((onMenuEventListener) this);
		// Besides the two listener interfaces, the view itself is also handed to the register
		// through its separate register method.
		register.register(this);
	}

	@Override
	public void onCreateOptionsMenu(Activity activity, final Menu menu) {
		final MenuInflater inflater = activity.getMenuInflater();
		inflater.inflate(R.menu.suggestion_menu, menu);
		MenuItem item = menu.findItem(R.id.refresh_location_button_id);
		final View v = item.getActionView();
		// Clicks on the refresh button's action view are routed to this list's onClick.
		v.setOnClickListener(this);

	}

	@Override
	public void onClick(final View v) {
		v.startAnimation(loadingAnimation);
		// The listener on the shared animation is replaced on each click, so when it ends only the
		// most recently tapped view has its animation cleared.
		loadingAnimation.setAnimationListener(new SimpleAnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				v.clearAnimation();
			}
		});
		// A tap runs the same alternation as a resume, so depending on the flag it either requests
		// a location or refreshes the geozones.
		refreshView();
	}

}
