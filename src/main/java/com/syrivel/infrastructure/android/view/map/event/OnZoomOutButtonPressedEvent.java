/*
 * Event without data that calls onZoomOutButtonPressed on a zoom-button listener when delivered.
 */
package com.syrivel.infrastructure.android.view.map.event;

import com.syrivel.common.event.Event;
import com.syrivel.infrastructure.android.view.map.listener.OnZoomButtonPressedListener;

public class OnZoomOutButtonPressedEvent implements Event<OnZoomButtonPressedListener> {
    @Override
    public void sendTo(OnZoomButtonPressedListener onZoomButtonPressedListener) {
        onZoomButtonPressedListener.onZoomOutButtonPressed();
    }
}
