/*
 * Event listener given the name of the floorplan now shown, not the previous one.
 */
package com.syrivel.domain.map.listener;

import com.syrivel.common.event.EventListener;

/**
 * Notified when another floorplan is shown.
 */
public interface FloorplanChangedListener extends EventListener {
    void onFloorplanChanged(String newFloorplanName);
}
