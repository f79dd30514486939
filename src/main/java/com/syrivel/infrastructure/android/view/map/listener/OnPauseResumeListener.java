/*
 * Listener for the map view's pause and resume events.
 */
package com.syrivel.infrastructure.android.view.map.listener;

import com.syrivel.common.event.EventListener;

public interface OnPauseResumeListener extends EventListener {
    public void onPause();
    public void onResume();
}
