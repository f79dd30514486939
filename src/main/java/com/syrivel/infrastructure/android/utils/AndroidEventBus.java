/*
 * Maps each event class to the listeners registered for it. register fills the map and push reads
 * it, and both take the same lock on the map. Listener calls happen outside that lock, on a
 * snapshot taken under it.
 */
package com.syrivel.infrastructure.android.utils;

import com.syrivel.common.event.Event;
import com.syrivel.common.event.EventBus;
import com.syrivel.common.event.EventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * EventBus delivering each pushed event synchronously, on the pushing thread, to the listeners
 * registered for the event's class, in registration order. Delivery works on a copy of the
 * listener list, so listeners may push events or register listeners while being notified.
 */
public class AndroidEventBus implements EventBus {

    /**
     * Keyed by the exact event class, because push looks up event.getClass(); a listener
     * registered for a superclass of the pushed event is not found.
     */
    private final Map<Class<?>, List<EventListener>> listeners = new HashMap<Class<?>, List<EventListener>>();

    @Override
    @SuppressWarnings("unchecked")
    public <T extends EventListener> void push(Event<T> event) {
        for (EventListener listener : listenersOf(event.getClass())) {
            // The cast is unchecked: register typed each listener against its event class, so a
            // listener stored under that class is taken to accept the event.
            event.sendTo((T) listener);
        }
    }

    @Override
    public EventBus plug(EventListener eventListener) {
        // The listener registers itself on this bus, and the bus is returned so that plug calls
        // can be chained.
        eventListener.listenTo(this);
        return this;
    }

    @Override
    public <T extends EventListener> void register(Class<? extends Event<T>> eventClass, T listener) {
        synchronized (listeners) {
            List<EventListener> eventListeners = listeners.get(eventClass);
            if (eventListeners == null) {
                eventListeners = new ArrayList<EventListener>();
                listeners.put(eventClass, eventListeners);
            }
            // Registering the same listener twice adds it twice, and it is then notified twice for
            // each event.
            eventListeners.add(listener);
        }
    }

    private List<EventListener> listenersOf(Class<?> eventClass) {
        synchronized (listeners) {
            List<EventListener> eventListeners = listeners.get(eventClass);
            // A missing entry yields an empty list, so pushing an event that nobody listens to
            // does nothing.
            return eventListeners == null ? new ArrayList<EventListener>() : new ArrayList<EventListener>(eventListeners);
        }
    }
}
