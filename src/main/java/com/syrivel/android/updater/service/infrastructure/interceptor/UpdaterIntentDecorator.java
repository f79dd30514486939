/*
 * Decorates an incoming intent with update behaviour. Each decorate call builds new collaborators:
 * a download state provider, an intent factory around the given intent, a strategy factory, and
 * the updater timer. A resolver then uses the state provider and timer to choose one strategy from
 * that factory, and the chosen strategy is applied to the same intent. Nothing is kept between
 * calls except what those collaborators store themselves.
 */
package com.syrivel.android.updater.service.infrastructure.interceptor;

import android.content.Context;

import com.syrivel.android.common.timer.IntervalTimer;
import com.syrivel.android.updater.service.domain.factory.UpdateIntentDecoratorStrategyFactory;
import com.syrivel.android.updater.service.domain.resolver.UpdateDecoratorStrategyResolver;
import com.syrivel.android.updater.service.domain.strategy.UpdateIntentDecoratorStrategy;
import com.syrivel.android.updater.service.infrastructure.factory.TimerFactory;
import com.syrivel.android.updater.service.infrastructure.factory.UpdateIntentDecoratorStrategyFactoryImpl;
import com.syrivel.android.updater.service.infrastructure.provider.SharedPrefDownloadStateProvider;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.DecoratedIntentFactoryImpl;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.IntentDecorator;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;

public class UpdaterIntentDecorator implements IntentDecorator {

    public UpdaterIntentDecorator() {
    }

    @Override
    public DecoratedIntent decorate(DecoratedIntent intent, Context context) {
        SharedPrefDownloadStateProvider stateProvider           = new SharedPrefDownloadStateProvider(context);
        // Wraps the intent being decorated, so any strategy built from this factory works from
        // that intent.
        DecoratedIntentFactoryImpl decoratedIntentFactory       = new DecoratedIntentFactoryImpl(intent);
        UpdateIntentDecoratorStrategyFactory factory            = new UpdateIntentDecoratorStrategyFactoryImpl(context, decoratedIntentFactory);

        TimerFactory timerFactory                               = new TimerFactory();
        // Created afresh on each call, but always under the same fixed key.
        IntervalTimer timer                                     = timerFactory.createUpdaterTimer( context );
        UpdateDecoratorStrategyResolver commandResolver         = new UpdateDecoratorStrategyResolver(stateProvider, factory, timer);

        // The resolver picks the strategy; the result returned below is whatever that strategy
        // makes of the intent.
        UpdateIntentDecoratorStrategy updateIntentDecoratorStrategy = commandResolver.resolveDecoratingStrategy();
        return updateIntentDecoratorStrategy.applyStrategy( intent );
    }
}
