/*
 * Update-intent strategy that starts a download. It restarts the interval timer, builds a
 * start-download service intent, and returns a stack that holds both that service intent and the
 * original intent.
 */
package com.syrivel.android.updater.service.infrastructure.strategy;

import android.content.Context;
import android.content.Intent;

import com.syrivel.android.common.timer.IntervalTimer;
import com.syrivel.android.updater.service.domain.strategy.UpdateIntentDecoratorStrategy;
import com.syrivel.android.updater.service.infrastructure.builder.DownloadServiceIntentBuilder;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.DecoratedIntentFactory;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;

public class StartDownloadIntentDecoratorStrategy implements UpdateIntentDecoratorStrategy {

	//region Fields

	private Context context;
    private DecoratedIntentFactory decoratedIntentFactory;
	private IntervalTimer timerToBetweenUpdate;

	//endregion

	//region Constructors

	public StartDownloadIntentDecoratorStrategy(Context context, DecoratedIntentFactory decoratedIntentFactory, IntervalTimer timerToBetweenUpdate){
		this.context=context;
		this.decoratedIntentFactory=decoratedIntentFactory;
		this.timerToBetweenUpdate=timerToBetweenUpdate;
	}

	//endregion

	//region Public Methods

	@Override
	public DecoratedIntent applyStrategy(DecoratedIntent originalIntent) {
		// Restarts the interval before anything else, so the next update interval is counted from
		// this trigger.
		this.timerToBetweenUpdate.restart();

		Intent startDownloadServiceIntent=DownloadServiceIntentBuilder.createStartDownloadIntent(this.context);
        // The plain Android intent from the builder is wrapped by the factory, so it can sit in
        // the same stack as the decorated original.
        DecoratedIntent serviceIntent = this.decoratedIntentFactory.createServiceIntent(startDownloadServiceIntent);

        // The stack holds the underlying Android intent of the original, the service intent, and
        // the original decorated intent itself.
        return this.decoratedIntentFactory.createIntentStackToProcessInSameTime(originalIntent.getOriginalIntent(), serviceIntent, originalIntent);
	}

	//endregion

}
