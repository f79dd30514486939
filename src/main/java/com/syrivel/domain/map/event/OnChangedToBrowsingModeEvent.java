/*
 * A data-free event that, when sent, calls onChangedToBrowsingMode on a ModeChangedListener, the
 * same listener type the route-mode event uses.
 */
package com.syrivel.domain.map.event;

import com.syrivel.common.event.Event;
import com.syrivel.domain.map.listener.ModeChangedListener;

public class OnChangedToBrowsingModeEvent implements Event<ModeChangedListener> {

    @Override
    public void sendTo(ModeChangedListener modeChangedListener) {
        modeChangedListener.onChangedToBrowsingMode();
    }

}
