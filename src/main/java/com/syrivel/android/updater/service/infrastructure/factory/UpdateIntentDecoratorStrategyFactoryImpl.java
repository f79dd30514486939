/*
 * Implements the domain factory for the strategies that decorate an intent: applying a downloaded
 * update, starting a download, or doing nothing. The apply and download strategies share the
 * context and the decorated intent factory given at construction. The timer and state provider
 * arrive with each call. This factory only builds the strategies; choosing one is left to its
 * caller.
 */
package com.syrivel.android.updater.service.infrastructure.factory;

import android.content.Context;

import com.syrivel.android.common.timer.IntervalTimer;
import com.syrivel.android.updater.service.domain.factory.UpdateIntentDecoratorStrategyFactory;
import com.syrivel.android.updater.service.domain.provider.DownloadStateProvider;
import com.syrivel.android.updater.service.domain.strategy.NullUpdateStrategy;
import com.syrivel.android.updater.service.domain.strategy.UpdateIntentDecoratorStrategy;
import com.syrivel.android.updater.service.infrastructure.strategy.ApplyUpdateIntentDecorator;
import com.syrivel.android.updater.service.infrastructure.strategy.StartDownloadIntentDecoratorStrategy;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.DecoratedIntentFactory;

public class UpdateIntentDecoratorStrategyFactoryImpl implements UpdateIntentDecoratorStrategyFactory {

    private Context                 context;
    private DecoratedIntentFactory  decoratedIntentFactory;

    public UpdateIntentDecoratorStrategyFactoryImpl(Context context, DecoratedIntentFactory decoratedIntentFactory) {
        this.context               = context;
        this.decoratedIntentFactory = decoratedIntentFactory;
    }

    @Override
    public UpdateIntentDecoratorStrategy createApplyUpdateStrategy( IntervalTimer timerToBetweenUpdate, DownloadStateProvider stateProvider ) {
        // Unlike the download strategy, the apply strategy also receives the download state
        // provider.
        return new ApplyUpdateIntentDecorator( context, decoratedIntentFactory, timerToBetweenUpdate, stateProvider );
    }

    @Override
    public UpdateIntentDecoratorStrategy createNullStrategy() {
        // The null strategy is built without the context, intent factory, timer or state provider.
        return new NullUpdateStrategy();
    }

    @Override
    public UpdateIntentDecoratorStrategy createDownloadUpdateStrategy( IntervalTimer timerToBetweenUpdate  ) {
        // Receives the same context and intent factory as the apply strategy, plus the timer, but
        // no state provider.
        return new StartDownloadIntentDecoratorStrategy( context, decoratedIntentFactory, timerToBetweenUpdate );
    }
}
