/*
 * Hosts the map screen and routes its work through an event bus: components built for the current
 * mode talk to this activity and to each other only through events. Creation restores per-mode
 * saved state, and onBuildView picks browsing or route mode and builds that mode's components with
 * switchMode. switchMode makes a fresh bus each time, so any mode change re-plugs the activity and
 * geolocation component. Lifecycle callbacks become bus events, and mode changes save the outgoing
 * mode's state into a bundle that onSaveInstanceState later stores. That is how the active mode
 * survives recreation.
 */
package com.syrivel.infrastructure.android.activity.map;

import static com.syrivel.android.core.utils.StringUtils.isNotNullAndNotEmpty;
import static com.syrivel.domain.proxy.AnnotationInvocationHandler.createProxy;
import static com.syrivel.infrastructure.android.utils.MethodCommandResolverFactory.createStatSenderCommandResolver;
import static com.syrivel.infrastructure.android.utils.SerializerFactory.createEmptyBundle;
import static com.syrivel.infrastructure.android.utils.SerializerFactory.createFromBundle;
import static com.syrivel.infrastructure.android.utils.SerializerFactory.createNullBundle;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.View;

import com.syrivel.android.R;
import com.syrivel.android.core.settings.SherpaPreferences;
import com.syrivel.atouch.infrastructure.appdriver.PageLoaderFacade;
import com.syrivel.common.event.Event;
import com.syrivel.common.event.EventBus;
import com.syrivel.domain.commandresolver.MethodCommandResolver;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.event.OnChangedToBrowsingModeEvent;
import com.syrivel.domain.map.event.OnChangedToRouteModeEvent;
import com.syrivel.domain.map.event.OnFloorplanChangedEvent;
import com.syrivel.domain.map.event.OnRequestedActivityToBeCloseEvent;
import com.syrivel.domain.map.listener.FloorplanChangedListener;
import com.syrivel.domain.map.listener.ModeChangedListener;
import com.syrivel.domain.map.service.MapUIService;
import com.syrivel.domain.map.utils.IBundle;
import com.syrivel.domain.map.utils.IObjectBundle;
import com.syrivel.domain.map.utils.MapPositionResolver;
import com.syrivel.domain.map.utils.PositionResolver;
import com.syrivel.infrastructure.android.activity.PageActivity;
import com.syrivel.infrastructure.android.intent.MapIntentFactory;
import com.syrivel.infrastructure.android.utils.AndroidEventBus;
import com.syrivel.infrastructure.android.utils.HandlerEventBus;
import com.syrivel.infrastructure.android.utils.SimpleObjectBundle;
import com.syrivel.infrastructure.android.view.Toaster;
import com.syrivel.infrastructure.android.view.map.AndroidMapUIService;
import com.syrivel.infrastructure.android.view.map.MapViewContainer;
import com.syrivel.infrastructure.android.view.map.contextmenu.builder.ContextMenuBuilder;
import com.syrivel.infrastructure.android.view.map.event.OnShowContextMenuRequestedEvent;
import com.syrivel.infrastructure.android.view.map.event.OnShowDialogRequestedEvent;
import com.syrivel.infrastructure.android.view.map.event.OnSwitchActivityRequestedEvent;
import com.syrivel.infrastructure.android.view.map.factory.MapComponentFactory;
import com.syrivel.infrastructure.android.view.map.factory.MapModeFactory;
import com.syrivel.infrastructure.android.view.map.factory.ViewEventFactory;
import com.syrivel.infrastructure.android.view.map.geolocation.GeolocationComponentInitializer;
import com.syrivel.infrastructure.android.view.map.geolocation.MapGLGeolocationComponent;
import com.syrivel.infrastructure.android.view.map.listener.ActivityChangeRequestedListener;
import com.syrivel.infrastructure.android.view.map.listener.ContextMenuRequestListener;
import com.syrivel.infrastructure.android.view.map.listener.CreateDialogRequestedListener;
import com.syrivel.infrastructure.android.view.utils.DialogResultHandler;
import com.syrivel.infrastructure.plist.XMLNode;

public class MapActivity extends PageActivity implements ContextMenuRequestListener, CreateDialogRequestedListener,
		ActivityChangeRequestedListener, FloorplanChangedListener, ModeChangedListener {

	public static final String BROWSING_SAVED_KEY = "browsing.mode.saved.key";
	public static final String ROUTE_MODE_SAVED_KEY = "route.mode.saved.key";
	public static final String CURRENT_MODE_SAVE_KEY = "current.mode.saved.key";

	public static final int BROWSING_MODE = 1;
	public static final int ROUTE_MODE = 2;
	public static final String ON_CALIBRATE_COMPASS_INTENT = "com.syrivel.intent.calibratecompass";

	/**
	 * Wrapped restored state handed to the first mode built in onBuildView; it is also where the
	 * default floorplan ID is written.
	 */
	private IBundle activitySavedInstance;
	/**
	 * Retained object bundle from before a configuration change; consumed once by switchMode in
	 * onBuildView, then cleared.
	 */
	private Object lastNonConfigurationInstance;

	private MapViewContainer mapViewContainer;
	private ViewEventFactory eventFactory;
	/**
	 * Only a placeholder until switchMode swaps in a main-thread HandlerEventBus; events pushed
	 * before onBuildView go to this instance.
	 */
	private EventBus eventBus = new AndroidEventBus();

	private DialogResultHandler currentDialogHandler;
	private ContextMenuBuilder currentContextMenuBuilder;
	/**
	 * Guards registerForContextMenu so the container is registered once, however many menus are
	 * requested.
	 */
	private Boolean mapViewContainerRegisteredForContextMenu = false;
	/**
	 * Set while the compass-calibration dialog is showing, so repeated calibration broadcasts do
	 * not stack dialogs.
	 */
	private boolean dismissDialogIsDisplaying = false;
	private MapGLGeolocationComponent mapGLGeolocationComponent;
	private MapUIService services;
	private MapModeFactory mapFactory;
	private IBundle savedBrowsingModeInstance;
	private IBundle savedNavigationModeInstance;
	/**
	 * Raw bundles kept so onSaveInstanceState can store the inactive mode's state; a non-null one
	 * also tells which mode is active.
	 */
	private Bundle savedBrowsingBundle;
	private Bundle savedNavigationBundle;
	private CompassCalibrationIntentReceiver receiver = new CompassCalibrationIntentReceiver();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// With no saved state, both modes share the same empty bundle as the activity, so the
		// floorplan key written in onBuildView reaches them too.
		lastNonConfigurationInstance = getLastNonConfigurationInstance();
		activitySavedInstance = savedInstanceState == null ? createEmptyBundle() : createFromBundle(savedInstanceState);
		if (savedInstanceState == null) {
			savedBrowsingModeInstance = activitySavedInstance;
			savedNavigationModeInstance = activitySavedInstance;
		}
		else {
			// A sub-bundle missing from the saved state (the mode never ran) falls back to an
			// empty bundle rather than null.
			savedBrowsingBundle = savedInstanceState.getBundle(BROWSING_SAVED_KEY);
			savedBrowsingModeInstance =
					savedBrowsingBundle == null ? createEmptyBundle() : createFromBundle(savedBrowsingBundle);
			savedNavigationBundle = savedInstanceState.getBundle(ROUTE_MODE_SAVED_KEY);
			savedNavigationModeInstance =
					savedNavigationBundle == null ? createEmptyBundle() : createFromBundle(savedNavigationBundle);
		}
		AndroidMapUIService serviceInstance = new AndroidMapUIService(this);
		Class<MapUIService> serviceClass = MapUIService.class;
		MethodCommandResolver resolver = createStatSenderCommandResolver(this);
		// The UI service is used through a proxy built with a stat-sender command resolver, so
		// calls on services go through that resolver.
		services = createProxy(serviceInstance, serviceClass, resolver);
		eventFactory = new ViewEventFactory();
		mapGLGeolocationComponent = GeolocationComponentInitializer.newGeolocationComponent(this, eventFactory);
		mapFactory = new MapModeFactory(services, eventFactory);
		// onBuildView reads services and mapFactory, so these are assigned before super.onCreate.
		super.onCreate(savedInstanceState);
		initActionBar();
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		IObjectBundle objectBundle = new SimpleObjectBundle();
		// Components on the bus fill objectBundle with objects worth keeping; the bundle comes
		// back via getLastNonConfigurationInstance and is replayed in switchMode.
		Event<?> onRetainExpensiveObjectEvent = eventFactory.createOnRetainExpensiveObjectEvent(objectBundle);
		eventBus.push(onRetainExpensiveObjectEvent);
		return objectBundle;
	}

	@Override
	protected void onBuildView(XMLNode node) {
		super.onBuildView(node);
		mapViewContainer = (MapViewContainer) findViewById(R.id.mapViewContainer);
		// Without the container nothing is built: only a toast is shown, and no mode or intent
		// request is processed.
		if (mapViewContainer == null) {
			Toaster toaster = new Toaster(this);
			String message = getString(R.string.map_error_msg_map_not_found);
			toaster.setMessage(message);
			toaster.show();
		}
		else {
			activitySavedInstance.putString(services.getDefaultFloorplanBundleKey(), mapViewContainer.getFloorplanID());
			MapComponentFactory browsingModeFactory = mapFactory.newBrowsingModeFactory();
			// Route mode is chosen only when the saved key holds ROUTE_MODE (2); a missing key or
			// BROWSING_MODE (1) keeps browsing.
			if (activitySavedInstance.containKey(CURRENT_MODE_SAVE_KEY) &&
					activitySavedInstance.getInt(CURRENT_MODE_SAVE_KEY) == ROUTE_MODE) {
				browsingModeFactory = mapFactory.newNavigationModeFactory();
			}
			switchMode(browsingModeFactory, activitySavedInstance, lastNonConfigurationInstance);
			// Cleared so the retained objects are restored only for the first mode built, not on
			// later mode switches.
			lastNonConfigurationInstance = null;
			Bundle intentParams = getIntent().getExtras();
			// Intent requests are pushed after switchMode, so the mode's components are already on
			// the bus to receive them.
			if (intentParams != null) {
				processFocusOnBoothIntentRequest(intentParams);
				processRouteToIntentRequest(intentParams);
			}
		}
	}

	private void notifyCalibrateCompass() {
		if (!dismissDialogIsDisplaying) {
			AlertDialog dialog = new AlertDialog.Builder(this)
					.setMessage(R.string.map_compass_calibration_message)
					.setTitle(R.string.map_compass_calibration_dialog_title)
					.setPositiveButton(R.string.map_positive_dialog_message, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// The flag is reset only from this button, after which a new broadcast
							// can show the dialog again.
							dismissDialogIsDisplaying = false;
						}
					}).create();
			dialog.show();
			dismissDialogIsDisplaying = true;
		}
	}

	private void processFocusOnBoothIntentRequest(Bundle intentParams) {
		// The extra holds a geozone foreign ID; it is resolved to a map position and pushed as a
		// selected search location.
		String geoZoneForeignID = intentParams.getString("targetParameterValue");
		if (isNotNullAndNotEmpty(geoZoneForeignID)) {
			PositionResolver positionResolver = new MapPositionResolver(this);
			MapPosition mapPosition = positionResolver.newPositionFromGeozone(geoZoneForeignID);
			eventBus.push(eventFactory.newSearchLocationSelectedEvent(mapPosition));

		}
	}

	private void processRouteToIntentRequest(Bundle intentParams) {
		String routeToBooth = intentParams.getString("ROUTE_TO_BOOTH");
		if (isNotNullAndNotEmpty(routeToBooth)) {
			SherpaPreferences preferences = SherpaPreferences.open(this);
			// The route starts from the last geolocation stored in preferences, and the
			// destination booth is resolved by the UI service.
			float selectedStartX = preferences.getFloat("GEOLOCATION_COORDINATE_X");
			float selectedStartY = preferences.getFloat("GEOLOCATION_COORDINATE_Y");
			String floorplan = preferences.getString("GEOLOCATION_COORDINATE_FLOORPLAN");
			MapPosition start = MapPosition.newPosition(selectedStartX,
					selectedStartY, floorplan);
			MapPosition destination = services.resolveBoothPosition(routeToBooth);
			eventBus.push(eventFactory.newOnWayFindingSelected(start, destination));
		}
	}

	private void switchMode(MapComponentFactory componentFactory, IBundle savedInstance,
			Object lastNonConfigurationInstance) {
		// Removes the previous mode's views and replaces the bus, so components of the old mode no
		// longer receive events.
		mapViewContainer.removeAllViews();
		eventBus = new HandlerEventBus(new Handler(getMainLooper())).plug(this);
		eventBus.plug(mapGLGeolocationComponent);
		// Components are built onto the new bus before the restore and load events are pushed, so
		// they receive both; restored objects arrive before the load event.
		componentFactory.createViewBuilder(eventBus).buildInto(mapViewContainer);
		if (lastNonConfigurationInstance != null) {
			eventBus.push(eventFactory.newOnExpensiveObjectRestoredEvent((IObjectBundle) lastNonConfigurationInstance));
		}
		eventBus.push(eventFactory.newOnLoadEvent(savedInstance));
	}

	private void initActionBar() {
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			getActionBar().hide();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Components write their state into outState through the save event; a null outState gets
		// a null bundle instead.
		IBundle bundle = outState == null ? createNullBundle() : createFromBundle(outState);
		eventBus.push(eventFactory.newOnSaveEvent(bundle));
		if (outState != null) {
			// A non-null savedNavigationBundle means onChangedToBrowsingMode ran last, so browsing
			// is active, and the reverse for savedBrowsingBundle. If both are set, the second
			// block runs last and ROUTE_MODE wins; if neither is set, no mode key is written and
			// onBuildView falls back to browsing.
			if (savedNavigationBundle != null) {
				outState.putBundle(ROUTE_MODE_SAVED_KEY, savedNavigationBundle);
				outState.putInt(CURRENT_MODE_SAVE_KEY, BROWSING_MODE);
			}
			if (savedBrowsingBundle != null) {
				outState.putBundle(BROWSING_SAVED_KEY, savedBrowsingBundle);
				outState.putInt(CURRENT_MODE_SAVE_KEY, ROUTE_MODE);
			}
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		// For the map container, the builder is always stored before openContextMenu in
		// onContextMenuShowRequested, since that is the only place the container is registered.
		currentContextMenuBuilder.buildMenu(menu, getMenuInflater());
	}

	@Override
	protected void onPause() {
		super.onPause();
		eventBus.push(eventFactory.createOnPauseEvent());
		// Pairs with the registration in onResume, so the compass receiver is active only while
		// the activity is in the foreground.
		unregisterReceiver(receiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		eventBus.push(eventFactory.createOnResumeEvent());
		IntentFilter intentFilter = new IntentFilter(ON_CALIBRATE_COMPASS_INTENT);
		registerReceiver(receiver, intentFilter);

	}

	public void resolvePageTitleForFloorplan(String floorplanName) {
		// The title is cleared first and stays empty if the page lookup or its XML load throws.
		setPageTitle("");
		String targetPageID = MapIntentFactory.buildMapPageName(this, floorplanName);
		try {
			PageLoaderFacade pageLoaderFacade = new PageLoaderFacade(this);
			setPageTitle(pageLoaderFacade.loadPageXml(targetPageID).getAttribute("title"));
		} catch (Exception e) {
			setPageTitle("");
		}
	}

	@Override
	public void listenTo(EventBus eventBus) {
		eventBus.register(OnShowContextMenuRequestedEvent.class, this);
		eventBus.register(OnShowDialogRequestedEvent.class, this);
		eventBus.register(OnSwitchActivityRequestedEvent.class, this);
		eventBus.register(OnFloorplanChangedEvent.class, this);
		eventBus.register(OnChangedToBrowsingModeEvent.class, this);
		eventBus.register(OnChangedToRouteModeEvent.class, this);
		eventBus.register(OnRequestedActivityToBeCloseEvent.class, this);
	}

	@Override
	public void onDialogCreateRequested(Intent intent, DialogResultHandler dialogResultHandler) {
		// Only one dialog handler is kept; a second request before a result arrives replaces the
		// first.
		startActivityForResult(intent, 0);
		currentDialogHandler = dialogResultHandler;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With no pending handler the result goes to the superclass; otherwise the handler gets it
		// once and is cleared.
		if (currentDialogHandler == null) {
			super.onActivityResult(requestCode, resultCode, data);
		}
		else {
			currentDialogHandler.handledDialogResult(requestCode, resultCode, data);
			currentDialogHandler = null;
		}
	}

	@Override
	public void onSwitchActivityRequested(Intent activityIntent) {
		// The requested activity intent is sent as a broadcast, not started directly.
		sendBroadcast(activityIntent);
	}

	@Override
	public void onRequestedToClose() {
		finish();
	}

	@Override
	public void onFloorplanChanged(String newFloorplanName) {
		resolvePageTitleForFloorplan(newFloorplanName);
	}

	@Override
	public void onContextMenuShowRequested(View view, ContextMenuBuilder builder) {
		closeContextMenu();
		currentContextMenuBuilder = builder;
		if (!mapViewContainerRegisteredForContextMenu) {
			registerForContextMenu(mapViewContainer);
			mapViewContainerRegisteredForContextMenu = true;
		}
		openContextMenu(mapViewContainer);
	}

	@Override
	public void onChangedToRouteMode() {
		// The save event goes out on the browsing bus before switchMode replaces it, so the
		// browsing components still receive it. savedBrowsingBundle then holds their state for
		// onSaveInstanceState. The navigation bundle is dropped because route mode is now live.
		savedBrowsingBundle = new Bundle();
		savedBrowsingModeInstance = createFromBundle(savedBrowsingBundle);
		eventBus.push(eventFactory.newOnSaveEvent(savedBrowsingModeInstance));
		switchMode(mapFactory.newNavigationModeFactory(), savedNavigationModeInstance, null);
		savedNavigationBundle = null;
	}

	@Override
	public void onChangedToBrowsingMode() {
		// Mirror of onChangedToRouteMode: route-mode state is saved into a new bundle, then
		// browsing is rebuilt from its earlier saved instance.
		savedNavigationBundle = new Bundle();
		savedNavigationModeInstance = createFromBundle(savedNavigationBundle);
		eventBus.push(eventFactory.newOnSaveEvent(savedNavigationModeInstance));
		switchMode(mapFactory.newBrowsingModeFactory(), savedBrowsingModeInstance, null);
		savedBrowsingBundle = null;
	}

	private class CompassCalibrationIntentReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The action is checked again, even though the receiver is registered only for this
			// action in onResume.
			if (intent.getAction().equals(ON_CALIBRATE_COMPASS_INTENT)) {
				notifyCalibrateCompass();
			}
		}

	}
}
