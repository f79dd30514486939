/*
 * Event listener with one callback per target mode; neither callback carries arguments.
 */
package com.syrivel.domain.map.listener;

import com.syrivel.common.event.EventListener;

/**
 * Notified when the map switches between browsing and route mode.
 */
public interface ModeChangedListener extends EventListener {
    void onChangedToBrowsingMode();

    void onChangedToRouteMode();
}
