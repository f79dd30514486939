/*
 * Holds an intent and, when delivered, passes it to an activity-change listener's
 * onSwitchActivityRequested, leaving the switch itself to that listener.
 */
package com.syrivel.infrastructure.android.view.map.event;

import android.content.Intent;

import com.syrivel.common.event.Event;
import com.syrivel.infrastructure.android.view.map.listener.ActivityChangeRequestedListener;

public class OnSwitchActivityRequestedEvent implements Event<ActivityChangeRequestedListener> {
    private Intent intent;

    public OnSwitchActivityRequestedEvent(Intent intent) {
        this.intent = intent;
    }

    @Override
    public void sendTo(ActivityChangeRequestedListener activityChangeRequestedListener) {
        activityChangeRequestedListener.onSwitchActivityRequested(intent);
    }
}
