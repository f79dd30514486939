/*
 * Event without data that calls onPause on a pause/resume listener when delivered.
 */
package com.syrivel.infrastructure.android.view.map.event;

import com.syrivel.common.event.Event;
import com.syrivel.infrastructure.android.view.map.listener.OnPauseResumeListener;

public class OnPauseEvent implements Event<OnPauseResumeListener> {
    @Override
    public void sendTo(OnPauseResumeListener onPauseResumeListener) {
        onPauseResumeListener.onPause();
    }
}
