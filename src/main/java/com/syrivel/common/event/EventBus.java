package com.syrivel.common.event;

/**
 * Dispatches each pushed event to the listeners registered for the event's class.
 */
public interface EventBus {

    <T extends EventListener> void push(Event<T> event);

    /**
     * Lets the listener register itself (listenTo) and returns this bus.
     */
    EventBus plug(EventListener eventListener);

    <T extends EventListener> void register(Class<? extends Event<T>> eventClass, T listener);
}
