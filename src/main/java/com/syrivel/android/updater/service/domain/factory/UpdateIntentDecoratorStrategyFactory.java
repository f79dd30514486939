package com.syrivel.android.updater.service.domain.factory;

import com.syrivel.android.common.timer.IntervalTimer;
import com.syrivel.android.updater.service.domain.provider.DownloadStateProvider;
import com.syrivel.android.updater.service.domain.strategy.UpdateIntentDecoratorStrategy;

/**
 * Factory interface responsible for creating instances of {@link UpdateIntentDecoratorStrategy}.
 */
public interface UpdateIntentDecoratorStrategyFactory {

    /**
     * Create {@link UpdateIntentDecoratorStrategy} implementation with empty functionality.
     */
    UpdateIntentDecoratorStrategy createNullStrategy();

    /**
     * Create {@link UpdateIntentDecoratorStrategy} capable of initiation download process.
     */
    UpdateIntentDecoratorStrategy createDownloadUpdateStrategy(IntervalTimer updateTimer);

    /**
     * Create {@link UpdateIntentDecoratorStrategy} capable of finalising download process.
     */
    UpdateIntentDecoratorStrategy createApplyUpdateStrategy(IntervalTimer updateTimer, DownloadStateProvider stateProvider);
}
