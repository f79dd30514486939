/*
 * Computes a route between two map positions and keeps the current route across save and load. A
 * way-finding selection runs a path query. An unresolved result shows a not-found notification. A
 * resolved path becomes the current route, is written to persistent storage, and is announced with
 * a created event. Loading reads the route back from persistent storage and announces it as
 * restored. Saving copies the current route into the given bundle, and clearing drops it from both
 * storage and the field. Events are pushed through the bus given to the constructor; listenTo only
 * registers for events.
 */
package com.syrivel.infrastructure.android.view.map.component;

import com.syrivel.common.event.Event;
import com.syrivel.common.event.EventBus;
import com.syrivel.domain.map.builder.MapNotificationBuilder;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.event.EventFactory;
import com.syrivel.domain.map.event.OnLoadStateEvent;
import com.syrivel.domain.map.event.OnSaveStateEvent;
import com.syrivel.domain.map.event.OnWayFindingClearedEvent;
import com.syrivel.domain.map.event.OnWayFindingSelectedEvent;
import com.syrivel.domain.map.listener.SaveRestoreStateListener;
import com.syrivel.domain.map.listener.WayFindingListener;
import com.syrivel.domain.map.listener.WayFindingSelectedListener;
import com.syrivel.domain.map.notification.VisualNotification;
import com.syrivel.domain.map.route.PathCollection;
import com.syrivel.domain.map.route.PathQueryResult;
import com.syrivel.domain.map.route.query.PathQuery;
import com.syrivel.domain.map.service.MapUIService;
import com.syrivel.domain.map.utils.IBundle;
import com.syrivel.domain.map.utils.IObjectBundle;
import com.syrivel.domain.map.utils.ISerializableFactory;

public class WayFindingComponent implements WayFindingSelectedListener, WayFindingListener, SaveRestoreStateListener {
	
	public static final String CURRENT_WAY_FINDING_KEY = "current.wayfinding.key";
	
	/**
	 * Null means no current route. It is set by createWayFinding and restoreWayFinding, and reset
	 * by onWayFindingCleared; onSave checks it.
	 */
	private PathCollection currentWayFinding;
	private MapNotificationBuilder notificationBuilder;
	private EventFactory eventFactory;
	private MapUIService services;
	private EventBus eventBus;

	
	public WayFindingComponent(MapUIService services, EventFactory eventFactory, EventBus eventBus, MapNotificationBuilder notificationBuilder) {
		this.services = services;
		this.eventFactory = eventFactory;
		this.eventBus = eventBus;
		this.notificationBuilder = notificationBuilder;
	}

	@Override
	public void listenTo(EventBus eventBus) {
		eventBus.register(OnWayFindingClearedEvent.class, this);
		eventBus.register(OnWayFindingSelectedEvent.class, this);
		eventBus.register(OnSaveStateEvent.class, this);
		eventBus.register(OnLoadStateEvent.class, this);
	}
	
	public void createWayFinding(MapPosition startLocation, MapPosition destinationLocation) {
		PathQuery query = services.createNewWayFindingQuery(startLocation, destinationLocation);
		
		// The query runs on the calling thread. Notification and event are only produced once it
		// returns.
		PathQueryResult result = query.execute();
		if (!result.isResolved()) {
			VisualNotification wayFindingNotFoundDialog = notificationBuilder.createWayFindingNotFoundNotification();
			wayFindingNotFoundDialog.show();
		} else {
			IBundle persistentStorage = services.getPersistentStorage();
			currentWayFinding = result.getResultPath();
			// Writing under the fixed key replaces any earlier route, so storage holds at most one
			// route to restore.
			persistentStorage.putSerializable(CURRENT_WAY_FINDING_KEY, currentWayFinding);
			Event onWayFindingCreated = eventFactory.newOnWayFindingCreated(result.getResultPath());
			eventBus.push(onWayFindingCreated);
		}
	}

	@Override
	public void onWayFindingSelected(MapPosition start, MapPosition destination) {
		createWayFinding(start, destination);
	}

	public void restoreWayFinding() {
		IBundle persistentStorage = services.getPersistentStorage();
		// When the key is absent nothing happens: the field keeps its value and no event is
		// pushed.
		if (persistentStorage.containKey(CURRENT_WAY_FINDING_KEY)) {
			// getSerializable is given a factory that makes empty PathCollection objects for
			// reading the stored route.
			currentWayFinding = persistentStorage.getSerializable(CURRENT_WAY_FINDING_KEY, new ISerializableFactory<PathCollection>() {
				
				@Override
				public PathCollection create() {
					return new PathCollection();
				}
			});
			// A restored event is pushed rather than a created one, so listeners can tell a reload
			// from a new route.
			Event onWayFindingCreated = eventFactory.newOnWayFindingRestored(currentWayFinding);
			eventBus.push(onWayFindingCreated);
		}
	}
	
	@Override
	public void onSave(IBundle output) {
		// Removing first ensures the bundle does not keep an older route when there is no current
		// one.
		output.remove(CURRENT_WAY_FINDING_KEY);
		if (this.currentWayFinding != null) {
			output.putSerializable(CURRENT_WAY_FINDING_KEY, this.currentWayFinding);
		}
	}
	
	@Override
	public void onLoad(IBundle input) {
		// The input bundle is ignored; the route is read from the service's persistent storage
		// instead.
		restoreWayFinding();
	}
	
	/**
	 * Does nothing; the route is kept through onSave and persistent storage instead.
	 */
	@Override
	public void onExpensiveObjectRestored(IObjectBundle objectBundle) {
	}

	@Override
	public void onExpensiveObjectSaved(IObjectBundle objectBundle) {
	}
	
	@Override
	public void onWayFindingCreated(PathCollection resultPath) {
	}
	
	@Override
	public void onWayFindingRestored(PathCollection resultPath) {
	}
	
	@Override
	public void onWayFindingCleared() {
		// Removing the stored copy means a later load will not bring the cleared route back.
		services.getPersistentStorage().remove(CURRENT_WAY_FINDING_KEY);
		this.currentWayFinding = null;
	}

}
