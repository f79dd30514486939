/*
 * A data-free event that puts a ModeChangedListener into route mode by calling
 * onChangedToRouteMode when sent.
 */
package com.syrivel.domain.map.event;

import com.syrivel.common.event.Event;
import com.syrivel.domain.map.listener.ModeChangedListener;

public class OnChangedToRouteModeEvent implements Event<ModeChangedListener> {
    @Override
    public void sendTo(ModeChangedListener modeChangedListener) {
        modeChangedListener.onChangedToRouteMode();
    }
}
