/*
 * Picks which intent decorating strategy to use from the stored download state and the interval
 * timer. Each call reads the state once. It then asks the factory for a download strategy when the
 * state is idle and the interval has passed, an apply strategy when an update is downloaded, and
 * the no-op strategy otherwise. The same timer and state provider are passed on to the strategies
 * it creates.
 */
package com.syrivel.android.updater.service.domain.resolver;

import com.syrivel.android.common.timer.IntervalTimer;
import com.syrivel.android.updater.service.domain.DownloadState;
import com.syrivel.android.updater.service.domain.factory.UpdateIntentDecoratorStrategyFactory;
import com.syrivel.android.updater.service.domain.provider.DownloadStateProvider;
import com.syrivel.android.updater.service.domain.strategy.UpdateIntentDecoratorStrategy;

/**
 * Resolving {@link UpdateIntentDecoratorStrategy} depending on current state and timing.
 */
public class UpdateDecoratorStrategyResolver {

    /**
     * Cannot download, if time did not come yet.
     */
    private IntervalTimer timerToBetweenUpdate;
    private DownloadStateProvider stateProvider;
    private UpdateIntentDecoratorStrategyFactory factory;

    public UpdateDecoratorStrategyResolver(DownloadStateProvider stateProvider, UpdateIntentDecoratorStrategyFactory factory,
                                           IntervalTimer timerToBetweenUpdate) {
        this.stateProvider = stateProvider;
        this.factory = factory;
        this.timerToBetweenUpdate = timerToBetweenUpdate;
    }

    /**
     * Resolving decoration strategy depending on current state and timing.
     */
    public UpdateIntentDecoratorStrategy resolveDecoratingStrategy() {
        DownloadState downloadState = stateProvider.pullCurrentState();

        // Example: IDLE with the timer not yet elapsed fails the first test and is not
        // UPDATE_DOWNLOADED, so it yields the null strategy; UPDATE_DOWNLOADED yields the apply
        // strategy whatever the timer says.
        return downloadState.equals(DownloadState.IDLE) && timerToBetweenUpdate.isElapsed() ?
                factory.createDownloadUpdateStrategy(timerToBetweenUpdate) :
                downloadState.equals(DownloadState.UPDATE_DOWNLOADED) ?
                        factory.createApplyUpdateStrategy(timerToBetweenUpdate, stateProvider) :
                        factory.createNullStrategy();

    }
}
