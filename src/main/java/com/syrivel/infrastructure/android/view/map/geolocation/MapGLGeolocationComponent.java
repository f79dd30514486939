/*
 * Connects a geolocation service to the map's event bus in both directions. Location callbacks
 * from the service become user-position events, built by the EventFactory and pushed on the bus.
 * Pause, resume and location-request events from the bus stop, start or query the service. Until
 * listenTo is called the bus is a NullEventBus, so callbacks that arrive earlier go to that object
 * instead of a null field.
 */
package com.syrivel.infrastructure.android.view.map.geolocation;

import com.syrivel.atouch.domain.geolocalization.GeolocationBinder;
import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;
import com.syrivel.atouch.domain.geolocalization.GeolocationService;
import com.syrivel.atouch.domain.geolocalization.GeolocationServiceListener;
import com.syrivel.common.event.EventBus;
import com.syrivel.domain.map.event.EventFactory;
import com.syrivel.domain.map.factory.OnLocationRequestedEvent;
import com.syrivel.domain.map.listener.LocationRequestedListener;
import com.syrivel.infrastructure.android.utils.NullEventBus;
import com.syrivel.infrastructure.android.view.map.event.OnPauseEvent;
import com.syrivel.infrastructure.android.view.map.event.OnResumeEvent;
import com.syrivel.infrastructure.android.view.map.listener.OnPauseResumeListener;

public class MapGLGeolocationComponent implements GeolocationServiceListener, OnPauseResumeListener, LocationRequestedListener {

    private final EventFactory eventFactory;
    /**
     * Not final because listenTo replaces the initial NullEventBus with the real bus.
     */
    private EventBus eventBus;
    private final GeolocationService geolocationService;


    MapGLGeolocationComponent(EventFactory eventFactory,GeolocationBinder geolocationBinder) {
		this.eventFactory = eventFactory;
        this.eventBus = new NullEventBus();
        // eventBus is assigned just before attach, so any callback fired during attach already has
        // a bus to push to.
        geolocationService = geolocationBinder.attach(this);
	}

    @Override
    public void onUserLocationUnreachable() {
        eventBus.push(eventFactory.newUserPositionCanceledEvent());
    }
    
	@Override
	public void onLocationChanged(GeolocationPosition coordinates) {
		eventBus.push(eventFactory.newUserPositionChangedEvent(coordinates));
	}

    @Override
    public void onLocationSelected(GeolocationPosition coordinates) {
        eventBus.push(eventFactory.newUserPositionSelectedEvent(coordinates));
    }


    @Override
    public void listenTo(EventBus eventBus) {
        // Stores the bus that later service callbacks push to, then subscribes this object to the
        // three event types it handles.
        this.eventBus = eventBus;
        eventBus.register(OnPauseEvent.class, this);
        eventBus.register(OnResumeEvent.class, this);
        eventBus.register(OnLocationRequestedEvent.class, this);
    }

    @Override
    public void onPause() {
        // The service is stopped on pause and started on resume, so it follows the view lifecycle;
        // in this class start is only called from onResume.
        geolocationService.stop();
    }

    @Override
    public void onResume() {
        geolocationService.start();
    }

    @Override
    public void onRequestLocation() {
        geolocationService.requestLocation();
    }

}
