/*
 * Listener with a single no-argument callback for a canceled user-position selection.
 */
package com.syrivel.domain.map.listener;

import com.syrivel.common.event.EventListener;

public interface OnUserPositionSelectionCanceledListener extends EventListener {
    void onUserPositionSelectionCanceled();
}
