/*
 * Returns the incoming intent unchanged; it is the pass-through choice when no ad lookup is
 * wanted.
 */
package com.syrivel.android.fullpagead.strategy;

import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;

class NullStrategy implements FullPageAdStrategy {
    @Override
    public DecoratedIntent applyStrategy(DecoratedIntent originalIntent) {
        return originalIntent;
    }
}
