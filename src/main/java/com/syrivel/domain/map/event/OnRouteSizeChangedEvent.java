/*
 * Carries the new route size and reports it to a RouteSizeChangedListener when sent; the size is
 * not checked, so zero or negative values pass through.
 */
package com.syrivel.domain.map.event;

import com.syrivel.common.event.Event;
import com.syrivel.domain.map.listener.RouteSizeChangedListener;

public class OnRouteSizeChangedEvent implements Event<RouteSizeChangedListener> {

    private int newSize;

    OnRouteSizeChangedEvent(int newSize) {
        this.newSize = newSize;
    }

    @Override
    public void sendTo(RouteSizeChangedListener routeSizeChangedListener) {
        routeSizeChangedListener.onRouteSizeChanged(newSize);
    }

}
