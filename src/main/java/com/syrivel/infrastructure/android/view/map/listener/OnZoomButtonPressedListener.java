/*
 * Bus listener with one callback, taking no arguments, for each zoom button.
 */
package com.syrivel.infrastructure.android.view.map.listener;

import com.syrivel.common.event.EventListener;

/**
 * Callbacks of the map zoom buttons.
 */
public interface OnZoomButtonPressedListener extends EventListener {
    public void onZoomInButtonPressed();
    public void onZoomOutButtonPressed();
}
