/*
 * Bus listener with two callbacks: one carries the intent of the activity to switch to, the other
 * carries nothing.
 */
package com.syrivel.infrastructure.android.view.map.listener;

import android.content.Intent;

import com.syrivel.common.event.EventListener;

/**
 * Receives the requests to leave the current activity, for another one or for good.
 */
public interface ActivityChangeRequestedListener extends EventListener {
    public void onSwitchActivityRequested(Intent activityIntent);
    public void onRequestedToClose();
}
