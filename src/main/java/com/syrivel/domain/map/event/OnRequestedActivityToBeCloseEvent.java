/*
 * A data-free event that asks an ActivityChangeRequestedListener to close by calling
 * onRequestedToClose; unlike most map events, its listener type sits in the Android view layer.
 */
package com.syrivel.domain.map.event;

import com.syrivel.common.event.Event;
import com.syrivel.infrastructure.android.view.map.listener.ActivityChangeRequestedListener;

public class OnRequestedActivityToBeCloseEvent implements Event<ActivityChangeRequestedListener> {

    public OnRequestedActivityToBeCloseEvent() {
    }

    @Override
    public void sendTo(ActivityChangeRequestedListener activityChangeRequestedListener) {
        activityChangeRequestedListener.onRequestedToClose();
    }

}
