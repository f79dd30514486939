/*
 * Contract for producing a map mode's view builder wired to a given event bus.
 */
package com.syrivel.infrastructure.android.view.map.factory;

import com.syrivel.common.event.EventBus;
import com.syrivel.infrastructure.android.view.map.viewbuilder.ViewBuilder;

public interface MapComponentFactory {

    ViewBuilder createViewBuilder(EventBus eventBus);

}
