/*
 * Event listener given only the new booth count, not the previous one.
 */
package com.syrivel.domain.map.listener;

import com.syrivel.common.event.EventListener;

/**
 * Notified when the number of booths of the route changes.
 */
public interface RouteSizeChangedListener extends EventListener {
    void onRouteSizeChanged(int newSize);
}
