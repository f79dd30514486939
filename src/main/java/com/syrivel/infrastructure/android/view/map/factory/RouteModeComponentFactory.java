/*
 * Route-mode counterpart of the browsing factory: keeps the service and view event factory and
 * creates a route-mode view builder for a given event bus.
 */
package com.syrivel.infrastructure.android.view.map.factory;

import com.syrivel.common.event.EventBus;
import com.syrivel.domain.map.service.MapUIService;
import com.syrivel.infrastructure.android.view.map.viewbuilder.RouteModeViewBuilder;
import com.syrivel.infrastructure.android.view.map.viewbuilder.ViewBuilder;

public class RouteModeComponentFactory implements MapComponentFactory {

    /**
     * Final, so both collaborators stay fixed for every builder this factory creates.
     */
    private final MapUIService services;
    private final ViewEventFactory viewEventFactory;

    public RouteModeComponentFactory(MapUIService service, ViewEventFactory viewEventFactory) {
        this.services = service;
        this.viewEventFactory = viewEventFactory;
    }

    @Override
    public ViewBuilder createViewBuilder(EventBus eventBus) {
        // A new builder is returned on each call, sharing the same service and event factory.
        return new RouteModeViewBuilder(viewEventFactory, eventBus, services);
    }

}
