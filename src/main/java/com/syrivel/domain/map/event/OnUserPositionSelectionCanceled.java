/*
 * A data-free event that, when sent, tells an OnUserPositionSelectionCanceledListener that
 * selecting the user position was canceled, by calling onUserPositionSelectionCanceled.
 */
package com.syrivel.domain.map.event;

import com.syrivel.common.event.Event;
import com.syrivel.domain.map.listener.OnUserPositionSelectionCanceledListener;

public class OnUserPositionSelectionCanceled implements Event<OnUserPositionSelectionCanceledListener> {

    @Override
    public void sendTo(OnUserPositionSelectionCanceledListener listener) {
        listener.onUserPositionSelectionCanceled();
    }

}
