/*
 * Event listener with a no-argument callback; the request carries no data.
 */
package com.syrivel.domain.map.listener;

import com.syrivel.common.event.EventListener;

/**
 * Notified when the user position is requested.
 */
public interface LocationRequestedListener extends EventListener {
    void onRequestLocation();
}
