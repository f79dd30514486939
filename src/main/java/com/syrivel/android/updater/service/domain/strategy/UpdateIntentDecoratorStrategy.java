package com.syrivel.android.updater.service.domain.strategy;

import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;

/**
 * Decorating strategy, which can decorate intent by providing response to {@param originalIntent}.
 */
public interface UpdateIntentDecoratorStrategy {

    /**
     * Apply particular strategy implementation to the {@param originalIntent}.
     */
    DecoratedIntent applyStrategy(DecoratedIntent originalIntent);
}
