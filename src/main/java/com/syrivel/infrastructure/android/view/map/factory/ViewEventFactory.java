/*
 * Extends the domain EventFactory with events that come from the Android map view: pause and
 * resume, requests to show a context menu, a dialog or another activity, and zoom button presses.
 * Each method builds a new event object that holds its arguments. The caller can then push that
 * object onto an EventBus, as the geolocation component does with the domain events.
 */
package com.syrivel.infrastructure.android.view.map.factory;

import android.content.Intent;
import android.view.View;

import com.syrivel.common.event.Event;
import com.syrivel.domain.map.event.EventFactory;
import com.syrivel.infrastructure.android.view.map.contextmenu.builder.ContextMenuBuilder;
import com.syrivel.infrastructure.android.view.map.event.OnPauseEvent;
import com.syrivel.infrastructure.android.view.map.event.OnResumeEvent;
import com.syrivel.infrastructure.android.view.map.event.OnShowContextMenuRequestedEvent;
import com.syrivel.infrastructure.android.view.map.event.OnShowDialogRequestedEvent;
import com.syrivel.infrastructure.android.view.map.event.OnSwitchActivityRequestedEvent;
import com.syrivel.infrastructure.android.view.map.event.OnZoomInButtonPressedEvent;
import com.syrivel.infrastructure.android.view.map.event.OnZoomOutButtonPressedEvent;
import com.syrivel.infrastructure.android.view.utils.DialogResultHandler;

/**
 * Every method returns the base Event type, so callers only see Event and never the concrete event
 * class.
 */
public class ViewEventFactory extends EventFactory {


    public Event createOnPauseEvent() {
        return new OnPauseEvent();
    }

    public Event createOnResumeEvent() {
        return new OnResumeEvent();
    }

    /**
     * The source view and the builder are only stored in the event; showing the menu is left to
     * whichever listener handles it.
     */
    public Event createOnShowContextMenuRequestEvent(View source, ContextMenuBuilder builder) {
        return new OnShowContextMenuRequestedEvent(source, builder);
    }

    /**
     * Packs the intent and its result handler into one event, so the listener that handles it
     * receives both together.
     */
    public Event createShowDialogRequestedEvent(Intent intent, DialogResultHandler resultHandler) {
        return new OnShowDialogRequestedEvent(intent, resultHandler);
    }

    public Event newZoomInButtonPressedEvent() {
        return new OnZoomInButtonPressedEvent();
    }

    public Event newZoomOutButtonPressedEvent() {
        return new OnZoomOutButtonPressedEvent();
    }

    /**
     * The intent for the next activity is the only data carried; starting the activity happens
     * elsewhere.
     */
    public Event createSwitchActivityEvent(Intent newActivityIntent) {
        return new OnSwitchActivityRequestedEvent(newActivityIntent);
    }
}
