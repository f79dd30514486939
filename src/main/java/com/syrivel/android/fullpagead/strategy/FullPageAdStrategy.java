/*
 * Callers go on with the returned intent instead of the one they passed in; it may be the same
 * object.
 */
package com.syrivel.android.fullpagead.strategy;

import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;

/**
 * Decides whether a full page ad is inserted before the intent and returns the intent to process.
 */
public interface FullPageAdStrategy {
    DecoratedIntent applyStrategy(DecoratedIntent intent);
}
