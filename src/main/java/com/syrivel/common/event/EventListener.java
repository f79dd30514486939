package com.syrivel.common.event;

/**
 * An object that registers itself, for the events it handles, on the bus it is given.
 */
public interface EventListener {

    <T extends EventBus> void listenTo(T eventBus);
}
