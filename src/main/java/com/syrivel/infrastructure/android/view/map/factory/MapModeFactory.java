/*
 * Picks the component factory for a map mode, passing the same service and view event factory to
 * both browsing and navigation modes.
 */
package com.syrivel.infrastructure.android.view.map.factory;

import com.syrivel.domain.map.service.MapUIService;

public class MapModeFactory {

    private MapUIService services;
    private ViewEventFactory viewEventFactory;

    public MapModeFactory(MapUIService service, ViewEventFactory viewEventFactory){
        this.services = service;
        this.viewEventFactory = viewEventFactory;
    }

    /**
     * Each call returns a new factory instance.
     */
    public MapComponentFactory newBrowsingModeFactory(){
        return new BrowsingComponentFactory(services, viewEventFactory);
    }

    /**
     * Navigation mode is served by the route-mode factory.
     */
    public MapComponentFactory newNavigationModeFactory(){
        return new RouteModeComponentFactory(services, viewEventFactory);
    }
}
