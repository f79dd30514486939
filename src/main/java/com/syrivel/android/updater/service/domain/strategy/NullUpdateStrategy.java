package com.syrivel.android.updater.service.domain.strategy;

import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;

/**
 * Decorating strategy, which decorate intent with no changes.
 * <p>
 * Using when it is not need to persist state or perform any other action along with default functionality.
 */
public class NullUpdateStrategy implements UpdateIntentDecoratorStrategy {

    /**
     * Returns the same instance unchanged, so callers get default processing with no state
     * persisted.
     */
    @Override
    public DecoratedIntent applyStrategy(DecoratedIntent originalIntent) {
        return originalIntent;
    }
}
