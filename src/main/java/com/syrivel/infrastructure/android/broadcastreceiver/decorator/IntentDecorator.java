/*
 * Interface only: a decorator receives the intent so far and a context, and returns the intent to
 * process next.
 */
package com.syrivel.infrastructure.android.broadcastreceiver.decorator;

import android.content.Context;

import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;

/**
 * Plugin wrapping every navigation intent before it is processed, e.g. to show something first
 * or to start work alongside; it returns the given intent when it has nothing to add.
 */
public interface IntentDecorator {
    DecoratedIntent decorate(DecoratedIntent decoratedIntent, Context context);
}
