/*
 * An event that delivers itself to a listener of its type.
 */
package com.syrivel.common.event;

/**
 * An event delivered by an EventBus to each listener registered for its class.
 */
public interface Event<T extends EventListener> {

    void sendTo(T listener);
}
