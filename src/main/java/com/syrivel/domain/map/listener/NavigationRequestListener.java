/*
 * Event listener with one no-argument callback per direction of travel along the route.
 */
package com.syrivel.domain.map.listener;

import com.syrivel.common.event.EventListener;

/**
 * Notified when the user asks for the next or previous route step.
 */
public interface NavigationRequestListener extends EventListener {
    void onRequestNext();

    void onRequestPrevious();
}
