/*
 * An EventBus that does nothing: push and register drop their arguments, and plug returns this
 * same bus so chained calls still work while no listener is attached.
 */
package com.syrivel.infrastructure.android.utils;

import com.syrivel.common.event.Event;
import com.syrivel.common.event.EventBus;
import com.syrivel.common.event.EventListener;

public class NullEventBus implements EventBus {
    @Override
    public <T extends EventListener> void push(Event<T> tEvent) {

    }

    @Override
    public EventBus plug(EventListener eventListener) {
        return this;
    }

    @Override
    public <T extends EventListener> void register(Class<? extends Event<T>> aClass, T t) {

    }
}
