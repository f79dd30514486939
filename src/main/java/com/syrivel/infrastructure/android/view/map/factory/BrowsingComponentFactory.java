/*
 * Route-independent mode wiring: holds the map UI service and the view event factory, and combines
 * them with a caller's event bus into a browsing-mode view builder.
 */
package com.syrivel.infrastructure.android.view.map.factory;

import com.syrivel.common.event.EventBus;
import com.syrivel.domain.map.service.MapUIService;
import com.syrivel.infrastructure.android.view.map.viewbuilder.BrowsingModeViewBuilder;
import com.syrivel.infrastructure.android.view.map.viewbuilder.ViewBuilder;

public class BrowsingComponentFactory implements MapComponentFactory {

    private MapUIService service;
    private ViewEventFactory eventFactory;

    public BrowsingComponentFactory(MapUIService service, ViewEventFactory eventFactory) {
        this.service = service;
        this.eventFactory = eventFactory;
    }

    @Override
    public ViewBuilder createViewBuilder(EventBus eventBus) {
        // The event bus is supplied per call while the other two are fixed at construction, and
        // each call returns a new builder.
        return new BrowsingModeViewBuilder(eventFactory, eventBus, service);
    }

}
