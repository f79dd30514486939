/*
 * Contract for components that subscribe themselves to an Otto event bus.
 */
package com.syrivel.atouch.infrastructure.android.application;

import android.content.Context;

import com.squareup.otto.Bus;

public interface ApplicationEventListener {
    void registerTo(Context context, Bus bus);
}
