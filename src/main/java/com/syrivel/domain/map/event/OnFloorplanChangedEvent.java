/*
 * Stores the new floorplan name given at creation and, when sent, reports it to a
 * FloorplanChangedListener; no check is made, so an empty or null name is forwarded as is.
 */
package com.syrivel.domain.map.event;

import com.syrivel.common.event.Event;
import com.syrivel.domain.map.listener.FloorplanChangedListener;

public class OnFloorplanChangedEvent implements Event<FloorplanChangedListener> {

    private String newFloorplanName;

    OnFloorplanChangedEvent(String newFloorplanName) {
        this.newFloorplanName = newFloorplanName;
    }

    @Override
    public void sendTo(FloorplanChangedListener floorplanChangedListener) {
        floorplanChangedListener.onFloorplanChanged(newFloorplanName);
    }
}
